/*
 * Key that can stand for a narrower element type under a broader base key. The constructor stores
 * the base's own topmostKey when the base is itself an AbstractContextKey. So for keys built as K,
 * then A on K, then B on A, both A and B hold K.
 */
package app.coroutines;

public abstract class AbstractContextKey implements ClassifierChecker {
    private final ze.b_2 safeCast;
    private final ClassifierChecker topmostKey;

    public AbstractContextKey(ClassifierChecker baseKey, ze.b_2 safeCast) {
        b0.a.g(baseKey, "baseKey");
        b0.a.g(safeCast, "safeCast");
        this.safeCast = safeCast;
        if (baseKey instanceof AbstractContextKey) {
            baseKey = ((AbstractContextKey)baseKey).topmostKey;
        }
        this.topmostKey = baseKey;
    }

    public final boolean isSubKey$kotlin_stdlib(ClassifierChecker key) {
        b0.a.g(key, "key");
        // Matches this key or the stored topmost key, compared by reference. For example,
        // B.isSubKey(K) is true, but B.isSubKey(A) is false.
        return key == this || this.topmostKey == key;
    }

    public final CoroutineElement tryCast$kotlin_stdlib(CoroutineElement element) {
        b0.a.g(element, "element");
        return (CoroutineElement)this.safeCast.invoke(element);
    }
}
