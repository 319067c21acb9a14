/*
 * Stand-in for the Firebase Realtime Database client's listener for the value of a node.
 */
package com.google.firebase.database;

public interface ValueEventListener {
	void onDataChange(DataSnapshot snapshot);
	void onCancelled(DatabaseError error);
}
