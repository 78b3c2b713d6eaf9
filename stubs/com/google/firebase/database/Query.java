// Stand-in for Firebase's realtime database: a query on the in-memory tree of FirebaseDatabase,
// answered at once.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    final Map<String, Object> root;
    private final String path;
    private final String orderKey;
    private final int limit;

    Query(Map<String, Object> root, String path, String orderKey, int limit) {
        this.root = root;
        this.path = path;
        this.orderKey = orderKey;
        this.limit = limit;
    }

    String[] keys() {
        return path.replaceAll("^/+|/+$", "").split("/+");
    }

    public Query orderByChild(String key) {
        return new Query(root, path, key, limit);
    }

    public Query limitToLast(int n) {
        return new Query(root, path, orderKey, n);
    }

    // the children of the path, ascending by the order key, the last limit of them
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Object node = root;
        for (String key : keys()) {
            node = node instanceof Map ? ((Map) node).get(key) : null;
        }
        List<Map.Entry<String, Object>> children = new ArrayList<Map.Entry<String, Object>>();
        if (node instanceof Map) {
            children.addAll(((Map<String, Object>) node).entrySet());
        }
        if (orderKey != null) {
            // Children whose order values differ in type throw here; Firebase ranks them by type.
            children.sort(Comparator.comparing(
                    child -> child.getValue() instanceof Map ? (Comparable) ((Map) child.getValue()).get(orderKey) : null,
                    Comparator.nullsFirst(Comparator.naturalOrder())));
        }
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Object> child : children.subList(Math.max(0, children.size() - limit), children.size())) {
            result.put(child.getKey(), child.getValue());
        }
        // The listener runs at once on this thread; Firebase calls it later on the main thread.
        listener.onDataChange(new DataSnapshot(result));
    }
}
