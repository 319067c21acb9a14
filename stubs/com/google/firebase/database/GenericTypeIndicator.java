/*
 * Stand-in for the Firebase Realtime Database client's type token: DataSnapshot.getValue returns
 * the node as the type named by the subclass.
 */
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
