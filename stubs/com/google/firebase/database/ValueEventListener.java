// Stand-in for Firebase's realtime database: the listener that a query answers.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);
}
