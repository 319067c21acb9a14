/*
 * Stand-in for the Firebase Storage client's reference to one stored file (see FirebaseStorage).
 * getFile copies its bytes into a local file off the main thread.
 */
package com.google.firebase.storage;

import com.google.firebase.database.FirebaseDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * The location is resolved as a URL against the data file's folder and copied on a new thread,
 * rather than downloaded from a Firebase storage bucket.
 */
public class StorageReference {
	
	private final String location;
	
	StorageReference(String location) {
		this.location = location;
	}
	
	public FileDownloadTask getFile(final File destination) {
		final FileDownloadTask task = new FileDownloadTask();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					URLConnection connection = new URL(FirebaseDatabase.file().getAbsoluteFile().getParentFile().toURI().toURL(), location).openConnection();
					long total = connection.getContentLengthLong();
					long done = 0;
					try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(destination)) {
						byte[] buffer = new byte[8192];
						for (int n; (n = in.read(buffer)) != -1; ) {
							out.write(buffer, 0, n);
							done += n;
							task.progress(done, total);
						}
					}
					task.succeed(done, total);
				}
				catch (Exception e) {
					task.fail(e);
				}
			}
		}).start();
		return task;
	}
}
