/*
 * Stand-in for the Firebase Realtime Database client's error: here, a data file that can't be read.
 */
package com.google.firebase.database;

public class DatabaseError {
}
