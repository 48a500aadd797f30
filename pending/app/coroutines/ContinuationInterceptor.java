/*
 * Context element that wraps continuations and later releases them, keyed by an int.
 */
package app.coroutines;

public interface ContinuationInterceptor extends CoroutineElement {
    public static final int Key = ContinuationInterceptor.createInitialValue();

    Continuation interceptContinuation(Continuation continuation);

    void releaseInterceptedContinuation(Continuation continuation);

    /**
     * Returns 0, so Key holds 0 once the interface is initialized.
     */
    static int createInitialValue() {
        return 0;
    }
}
