package store;

import java.util.LinkedHashMap;

public final class OrderedStore {
    public final LinkedHashMap entries;

    public OrderedStore() {
        // Iteration follows insertion order, and re-putting an existing key keeps its position.
        entries = new LinkedHashMap<>();
    }
}
