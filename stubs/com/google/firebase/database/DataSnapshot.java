/*
 * Stand-in for the Firebase Realtime Database client's snapshot of one node of the JSON file (see
 * FirebaseDatabase). Objects come back as HashMap<String, Object> and children in key order.
 */
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Holds a key and its org.json node. getValue ignores the type token and returns nested HashMaps,
 * ArrayLists and plain values, unlike the Firebase client, which converts the node to the type
 * that the token names.
 */
public class DataSnapshot {
	
	private final String key;
	private final Object value;
	
	DataSnapshot(String key, Object value) {
		this.key = key;
		this.value = value;
	}
	
	public String getKey() {
		return key;
	}
	
	@SuppressWarnings("unchecked")
	public <T> T getValue(GenericTypeIndicator<T> type) {
		return (T) toJava(value);
	}
	
	public Iterable<DataSnapshot> getChildren() {
		ArrayList<DataSnapshot> children = new ArrayList<>();
		if (value instanceof JSONObject) {
			TreeSet<String> keys = new TreeSet<>();
			for (Iterator<String> it = ((JSONObject) value).keys(); it.hasNext(); ) {
				keys.add(it.next());
			}
			for (String child : keys) {
				children.add(new DataSnapshot(child, ((JSONObject) value).opt(child)));
			}
		}
		return children;
	}
	
	private static Object toJava(Object json) {
		if (json instanceof JSONObject) {
			HashMap<String, Object> map = new HashMap<>();
			for (Iterator<String> it = ((JSONObject) json).keys(); it.hasNext(); ) {
				String child = it.next();
				map.put(child, toJava(((JSONObject) json).opt(child)));
			}
			return map;
		}
		if (json instanceof JSONArray) {
			ArrayList<Object> list = new ArrayList<>();
			for (int i = 0; i < ((JSONArray) json).length(); i++) {
				list.add(toJava(((JSONArray) json).opt(i)));
			}
			return list;
		}
		return json == JSONObject.NULL ? null : json;
	}
}
