/*
 * Client implementation holding an untyped entries map and a timestamps map that starts with 0 for
 * every ModelType.
 */
package app.usage2;

import java.util.LinkedHashMap;

import app.modelusage.ModelType;
import tracking.Client;

public final class ActivityTimeTracker implements Client {
    public final LinkedHashMap entries = new LinkedHashMap();
    public final LinkedHashMap<ModelType, Long> timestamps;

    public ActivityTimeTracker() {
        LinkedHashMap<ModelType, Long> linkedHashMap = new LinkedHashMap<>();
        this.timestamps = linkedHashMap;
        // LinkedHashMap keeps the insertion order of ModelType.values(), so iteration follows the
        // enum's declaration order.
        for (ModelType modelType : ModelType.values()) {
            linkedHashMap.put(modelType, 0L);
        }
    }
}
