// Stand-in for the Firebase Realtime Database client (not served by Maven): never produced here.
package com.google.firebase.database;

/**
 * Empty, unlike the SDK class, which carries a code and message and offers toException().
 */
public class DatabaseError {
}
