/*
 * Context with no elements that acts as the identity when combining. plus returns the other
 * context unchanged, minusKey returns this, get returns null, and fold returns the initial value
 * without calling the operation.
 */
package app.coroutines;

import java.io.Serializable;

public final class EmptyCoroutineContext implements CoroutineContextSet, Serializable {
    public static final EmptyCoroutineContext instance;

    @Override
    public final Object fold(Object initial, ze.c_2 operation) {
        b0.a.g(operation, "operation");
        return initial;
    }

    @Override
    public final CoroutineElement get(ClassifierChecker key) {
        b0.a.g(key, "key");
        return null;
    }

    @Override
    public final int hashCode() {
        // Fixed at 0 because there are no elements to hash.
        return 0;
    }

    @Override
    public final CoroutineContextSet minusKey(ClassifierChecker key) {
        b0.a.g(key, "key");
        return this;
    }

    @Override
    public final CoroutineContextSet plus(CoroutineContextSet context) {
        b0.a.g(context, "context");
        return context;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }

    static {
        // Built once when the class initializes, so every read of instance sees the same object.
        instance = new EmptyCoroutineContext();
    }
}
