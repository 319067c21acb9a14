/*
 * Stand-in for the Firebase Storage client's upload task: only the snapshot type that the app's
 * (unused) upload listeners name. Nothing here uploads.
 */
package com.google.firebase.storage;

public class UploadTask {
	
	public class TaskSnapshot {
	}
}
