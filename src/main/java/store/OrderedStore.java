package store;

import java.util.LinkedHashMap;

public final class OrderedStore {
    public final LinkedHashMap<Integer, Integer> requestCounts;

    public OrderedStore() {
        // Iteration follows insertion order, and re-putting an existing key keeps its position.
        requestCounts = new LinkedHashMap<>();
    }

    /**
     * Gives back one request slot of the uid; the entry goes once its count reaches 0.
     * Locks this store, as the handler does when it counts a request in.
     */
    public void releaseRequest(int uid) {
        synchronized (this) {
            Integer count = requestCounts.get(uid);
            if (count == null) return;
            if (count <= 1) requestCounts.remove(uid);
            else requestCounts.put(uid, count - 1);
        }
    }
}
