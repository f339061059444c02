// Stand-in for the Firebase Realtime Database client (not served by Maven): one process-wide JSON
// tree in memory, loaded from the class path resource /firebase-database.json (stubs/).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private static JsonObject root;
    private static final List<String> listenerPaths = new ArrayList<>();
    private static final List<ValueEventListener> listeners = new ArrayList<>();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    /** For tests only (the real SDK has none): drops all listeners and reloads the JSON file. */
    public static void reset() {
        listenerPaths.clear();
        listeners.clear();
        root = null;
    }

    private static JsonObject root() {
        if (root == null) {
            InputStream in = FirebaseDatabase.class.getResourceAsStream("/firebase-database.json");
            root = in == null ? new JsonObject()
                    : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        return root;
    }

    static String[] segments(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    /** The node at path, or null when missing. */
    static JsonElement get(String path) {
        JsonElement node = root();
        for (String key : segments(path)) {
            if (node != null && node.isJsonObject()) {
                node = node.getAsJsonObject().get(key);
            } else if (node != null && node.isJsonArray() && key.matches("\\d+")
                    && Integer.parseInt(key) < node.getAsJsonArray().size()) {
                node = node.getAsJsonArray().get(Integer.parseInt(key));
            } else {
                return null;
            }
        }
        return node == null || node.isJsonNull() ? null : node;
    }

    /** Stores value at path (null removes it), creating parents, then notifies the listeners. */
    static void set(String path, JsonElement value) {
        String[] keys = segments(path);
        if (keys.length == 0) {
            // Any value that is not a JSON object empties the whole tree, unlike Firebase, which
            // can hold a leaf at the root.
            root = value != null && value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
        } else {
            JsonObject parent = root();
            for (int i = 0; i < keys.length - 1; i++) {
                JsonElement next = parent.get(keys[i]);
                // An array on the way is replaced by an empty object, unlike Firebase, which keeps
                // arrays as index-keyed children, so writing "list/0" there changes only that
                // item.
                if (next == null || !next.isJsonObject()) {
                    next = new JsonObject();
                    parent.add(keys[i], next);
                }
                parent = next.getAsJsonObject();
            }
            if (value == null || value.isJsonNull()) {
                // A parent left with no children stays as an empty object, so its snapshot is not
                // null, unlike Firebase, where a node without children does not exist.
                parent.remove(keys[keys.length - 1]);
            } else {
                parent.add(keys[keys.length - 1], value);
            }
        }
        for (int i = 0; i < listeners.size(); i++) {
            String at = listenerPaths.get(i);
            if (isAtOrBelow(path, at) || isAtOrBelow(at, path)) {
                deliver(at, listeners.get(i));
            }
        }
    }

    private static boolean isAtOrBelow(String path, String base) {
        return base.isEmpty() || path.equals(base) || path.startsWith(base + "/");
    }

    static void addListener(String path, ValueEventListener listener) {
        listenerPaths.add(path);
        listeners.add(listener);
    }

    static void removeListener(ValueEventListener listener) {
        int i = listeners.indexOf(listener);
        if (i < 0) return;
        listenerPaths.remove(i);
        listeners.remove(i);
    }

    /** Posts a snapshot of the node at path to the listener on the main looper. */
    static void deliver(String path, final ValueEventListener listener) {
        JsonElement node = get(path);
        final DataSnapshot snapshot = new DataSnapshot(path, node == null ? null : node.deepCopy());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }
}
