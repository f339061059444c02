// Stand-in for the Firebase Realtime Database client (not served by Maven): receives snapshots.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
