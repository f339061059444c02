// Stand-in for the Firebase Realtime Database client (not served by Maven): a copy of one node
// of the in-memory tree (null when the node is missing).
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String path;
    private final JsonElement node;

    DataSnapshot(String path, JsonElement node) {
        this.path = path;
        this.node = node == null || node.isJsonNull() ? null : node;
    }

    /** An object's members, or an array's items keyed "0", "1", ...; empty for a leaf. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node != null && node.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : node.getAsJsonObject().entrySet()) {
                children.add(new DataSnapshot(childPath(e.getKey()), e.getValue()));
            }
        } else if (node != null && node.isJsonArray()) {
            for (int i = 0; i < node.getAsJsonArray().size(); i++) {
                children.add(new DataSnapshot(childPath(String.valueOf(i)), node.getAsJsonArray().get(i)));
            }
        }
        return children;
    }

    public DataSnapshot child(String key) {
        JsonElement found = null;
        if (node != null && node.isJsonObject()) {
            found = node.getAsJsonObject().get(key);
        } else if (node != null && node.isJsonArray() && key.matches("\\d+")
                && Integer.parseInt(key) < node.getAsJsonArray().size()) {
            found = node.getAsJsonArray().get(Integer.parseInt(key));
        }
        return new DataSnapshot(childPath(key), found);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(path);
    }

    /** String, Long, Double, Boolean, Map<String,Object> or List<Object>; null when missing. */
    public Object getValue() {
        return toJava(node);
    }

    /**
     * Maps with Gson by field name, unlike the SDK, which maps through public fields or getters
     * and setters and needs a no-argument constructor.
     */
    public <T> T getValue(Class<T> type) {
        return node == null ? null : new Gson().fromJson(node, type);
    }

    private String childPath(String key) {
        return path.isEmpty() ? key : path + "/" + key;
    }

    private static Object toJava(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                map.put(m.getKey(), toJava(m.getValue()));
            }
            return map;
        }
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : e.getAsJsonArray()) list.add(toJava(item));
            return list;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) {
            BigDecimal d = p.getAsBigDecimal();
            if (d.signum() == 0 || d.stripTrailingZeros().scale() <= 0) return d.longValue();
            return d.doubleValue();
        }
        return p.getAsString();
    }
}
