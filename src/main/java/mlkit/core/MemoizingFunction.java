/*
 * Caches compute's result per key under the cache lock, so each key is computed only once;
 * containsKey lets a cached null count as a hit.
 */
package mlkit.core;

import java.util.HashMap;

public abstract class MemoizingFunction {
    public final HashMap cache = new HashMap();

    public abstract Object compute(Object obj);

    public final Object get(Object obj) {
        synchronized (this.cache) {
            if (this.cache.containsKey(obj)) {
                return this.cache.get(obj);
            }
            Object computed = compute(obj);
            this.cache.put(obj, computed);
            return computed;
        }
    }
}
