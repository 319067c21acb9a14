/*
 * Stand-in for the Firebase Storage client (not served by any registry here). A reference names
 * a file by a url, resolved against the folder of the database stand-in's data file (see
 * com.google.firebase.database.FirebaseDatabase), so that the sample data can name its files
 * relatively.
 */
package com.google.firebase.storage;

public class FirebaseStorage {
	
	private static final FirebaseStorage instance = new FirebaseStorage();
	
	public static FirebaseStorage getInstance() {
		return instance;
	}
	
	public StorageReference getReference(String path) {
		return new StorageReference(path);
	}
	
	public StorageReference getReferenceFromUrl(String url) {
		return new StorageReference(url);
	}
}
