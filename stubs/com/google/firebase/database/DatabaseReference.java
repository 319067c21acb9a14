/*
 * Stand-in for the Firebase Realtime Database client's reference to one node of the JSON file
 * (see FirebaseDatabase). Like the real client, results reach listeners on the main thread. A child
 * listener gets onChildAdded for each existing child in key order, then, while it stays attached,
 * every change to the file as onChildAdded / onChildChanged / onChildRemoved.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

/**
 * Child listeners here poll the data file every 200 ms on a daemon timer, and read it once
 * straight away on the calling thread, rather than receiving updates from a server. Children are
 * compared by their JSON text, and onChildMoved is never called. A single value event reads the
 * file on the calling thread, and its result still reaches the listener through the main looper.
 */
public class DatabaseReference {
	
	private static final Timer watcher = new Timer("database-file-watcher", true);
	private static final Map<ChildEventListener, TimerTask> attached = new HashMap<>();
	private final String path;
	
	DatabaseReference(String path) {
		this.path = path;
	}
	
	public ChildEventListener addChildEventListener(final ChildEventListener listener) {
		final File file = FirebaseDatabase.file();
		TimerTask watch = new TimerTask() {
			private TreeMap<String, Object> known = new TreeMap<>();
			
			@Override
			public synchronized void run() {
				final TreeMap<String, Object> now = new TreeMap<>();
				try {
					Object node = FirebaseDatabase.read(file, path);
					if (node instanceof JSONObject) {
						for (Iterator<String> keys = ((JSONObject) node).keys(); keys.hasNext(); ) {
							String key = keys.next();
							now.put(key, ((JSONObject) node).get(key));
						}
					}
				}
				catch (Exception e) {
					cancel();
					deliver(this, listener, null, null, new DatabaseError());
					return;
				}
				if (!now.toString().equals(known.toString())) {
					deliver(this, listener, known, now, null);
					known = now;
				}
			}
		};
		synchronized (attached) {
			attached.put(listener, watch);
		}
		watcher.schedule(watch, 200, 200);
		watch.run();
		return listener;
	}
	
	public void removeEventListener(ChildEventListener listener) {
		synchronized (attached) {
			TimerTask watch = attached.remove(listener);
			if (watch != null) {
				watch.cancel();
			}
		}
	}
	
	public void addListenerForSingleValueEvent(final ValueEventListener listener) {
		try {
			final DataSnapshot snapshot = new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), FirebaseDatabase.read(FirebaseDatabase.file(), path));
			post(new Runnable() {
				@Override
				public void run() {
					listener.onDataChange(snapshot);
				}
			});
		}
		catch (Exception e) {
			post(new Runnable() {
				@Override
				public void run() {
					listener.onCancelled(new DatabaseError());
				}
			});
		}
	}
	
	/** Hands the difference between two readings to the listener on the main thread, while it is still attached. */
	private void deliver(final TimerTask watch, final ChildEventListener listener, final TreeMap<String, Object> before, final TreeMap<String, Object> now, final DatabaseError error) {
		post(new Runnable() {
			@Override
			public void run() {
				synchronized (attached) {
					if (attached.get(listener) != watch) {
						return;
					}
				}
				if (error != null) {
					listener.onCancelled(error);
					return;
				}
				String previous = null;
				for (Map.Entry<String, Object> child : now.entrySet()) {
					DataSnapshot snapshot = new DataSnapshot(child.getKey(), child.getValue());
					if (!before.containsKey(child.getKey())) {
						listener.onChildAdded(snapshot, previous);
					}
					else if (!before.get(child.getKey()).toString().equals(child.getValue().toString())) {
						listener.onChildChanged(snapshot, previous);
					}
					previous = child.getKey();
				}
				for (Map.Entry<String, Object> child : before.entrySet()) {
					if (!now.containsKey(child.getKey())) {
						listener.onChildRemoved(new DataSnapshot(child.getKey(), child.getValue()));
					}
				}
			}
		});
	}
	
	private static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
