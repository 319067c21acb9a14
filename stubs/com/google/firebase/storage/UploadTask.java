/*
 * Stand-in for the Firebase Storage client's upload task: only the snapshot type that the app's
 * (unused) upload listeners name. Nothing here uploads.
 */
package com.google.firebase.storage;

import android.net.Uri;

public class UploadTask {
	
	public class TaskSnapshot {
		
		private long bytesTransferred;
		private long totalByteCount;
		private Uri downloadUrl;
		
		public long getBytesTransferred() {
			return bytesTransferred;
		}
		
		public long getTotalByteCount() {
			return totalByteCount;
		}
		
		public Uri getDownloadUrl() {
			return downloadUrl;
		}
	}
}
