/*
 * Stand-in for the Firebase Realtime Database client (not served by any registry here). The
 * database is a JSON tree kept in the file that the system property "firebase.database.file"
 * names (stubs/database.json when unset), read with the Android framework's org.json.
 */
package com.google.firebase.database;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FirebaseDatabase {
	
	private static final FirebaseDatabase instance = new FirebaseDatabase();
	
	public static FirebaseDatabase getInstance() {
		return instance;
	}
	
	public DatabaseReference getReference(String path) {
		return new DatabaseReference(path);
	}
	
	/** The data file that the setting names; the storage stand-in reads relative to its folder. */
	public static File file() {
		return new File(System.getProperty("firebase.database.file", "stubs/database.json"));
	}
	
	/** The node at path in the file, or null where there is none. */
	static Object read(File file, String path) throws Exception {
		Object node = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		for (String key : path.split("/")) {
			if (!key.isEmpty()) {
				node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
			}
		}
		return node;
	}
}
