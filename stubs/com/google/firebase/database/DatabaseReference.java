// Stand-in for the Firebase Realtime Database client (not served by Maven): a path into the
// in-memory tree held by FirebaseDatabase.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /** path may hold '/'-separated segments. */
    public DatabaseReference child(String path) {
        StringBuilder full = new StringBuilder(this.path);
        for (String key : path.split("/")) {
            if (key.isEmpty()) continue;
            if (full.length() > 0) full.append('/');
            full.append(key);
        }
        return new DatabaseReference(full.toString());
    }

    /** The last segment, null at the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** Stores the value (mapped with Gson; null removes the node) and notifies the listeners. */
    public Task<Void> setValue(Object value) {
        FirebaseDatabase.set(path, value == null ? null : new Gson().toJsonTree(value));
        // The task is already complete, unlike the SDK, whose task completes only when the server
        // confirms the write.
        return Tasks.forResult(null);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        FirebaseDatabase.addListener(path, listener);
        FirebaseDatabase.deliver(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        FirebaseDatabase.removeListener(listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        FirebaseDatabase.deliver(path, listener);
    }
}
