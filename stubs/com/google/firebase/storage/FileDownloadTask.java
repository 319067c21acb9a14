/*
 * Stand-in for the Firebase Storage client's download task (see StorageReference.getFile).
 * Progress, then success or failure, reach the listeners on the main thread.
 */
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;

/**
 * Only listeners added before an event runs on the main thread receive it, whereas a Firebase task
 * also calls listeners that are added after it has finished. The class is not a Task here, so it
 * has no continuations or result getters.
 */
public class FileDownloadTask {
	
	private final ArrayList<OnSuccessListener<? super TaskSnapshot>> successListeners = new ArrayList<>();
	private final ArrayList<OnFailureListener> failureListeners = new ArrayList<>();
	private final ArrayList<OnProgressListener<? super TaskSnapshot>> progressListeners = new ArrayList<>();
	
	public FileDownloadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
		successListeners.add(listener);
		return this;
	}
	
	public FileDownloadTask addOnFailureListener(OnFailureListener listener) {
		failureListeners.add(listener);
		return this;
	}
	
	public FileDownloadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
		progressListeners.add(listener);
		return this;
	}
	
	void progress(long done, long total) {
		final TaskSnapshot snapshot = new TaskSnapshot(done, total);
		post(new Runnable() {
			@Override
			public void run() {
				for (OnProgressListener<? super TaskSnapshot> listener : progressListeners) {
					listener.onProgress(snapshot);
				}
			}
		});
	}
	
	void succeed(long done, long total) {
		final TaskSnapshot snapshot = new TaskSnapshot(done, total);
		post(new Runnable() {
			@Override
			public void run() {
				for (OnSuccessListener<? super TaskSnapshot> listener : successListeners) {
					listener.onSuccess(snapshot);
				}
			}
		});
	}
	
	void fail(final Exception e) {
		post(new Runnable() {
			@Override
			public void run() {
				for (OnFailureListener listener : failureListeners) {
					listener.onFailure(e);
				}
			}
		});
	}
	
	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
	
	public class TaskSnapshot {
		
		private final long bytesTransferred;
		private final long totalByteCount;
		
		TaskSnapshot(long bytesTransferred, long totalByteCount) {
			this.bytesTransferred = bytesTransferred;
			this.totalByteCount = totalByteCount;
		}
		
		public long getBytesTransferred() {
			return bytesTransferred;
		}
		
		public long getTotalByteCount() {
			return totalByteCount;
		}
	}
}
