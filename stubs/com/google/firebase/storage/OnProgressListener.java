/*
 * Stand-in for the Firebase Storage client's progress listener.
 */
package com.google.firebase.storage;

public interface OnProgressListener<T> {
	void onProgress(T snapshot);
}
