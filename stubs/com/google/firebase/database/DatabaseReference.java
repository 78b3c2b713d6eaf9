// Stand-in for Firebase's realtime database: a path in the in-memory tree of FirebaseDatabase.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(Map<String, Object> root, String path) {
        super(root, path, null, Integer.MAX_VALUE);
    }

    // replaces whatever the path held
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        Map<String, Object> node = root;
        String[] keys = keys();
        for (int i = 0; i < keys.length - 1; i++) {
            node = (Map<String, Object>) node.computeIfAbsent(keys[i], key -> new HashMap<String, Object>());
        }
        node.put(keys[keys.length - 1], value);
    }
}
