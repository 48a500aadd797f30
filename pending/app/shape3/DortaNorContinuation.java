/*
 * Saved state for a suspending DortaNorBridge.recognize call, keeping the resume value in result,
 * the resume point in label and a bridge in recognizer. On resume it sets label's high bit and
 * calls recognize again with null and itself.
 */
package app.shape3;

import app.coroutines.Continuation;

import suspension.ContinuationImpl;

public final class DortaNorContinuation extends ContinuationImpl {

    public final DortaNorBridge owner;
    public Object result;
    public int label;
    public DortaNorBridge recognizer;

    public DortaNorContinuation(
            final DortaNorBridge bridge,
            final Continuation continuation
    ) {
        super(continuation);
        this.owner = bridge;
    }

    @Override
    public Object invokeSuspend(final Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.owner.recognize(null, this);
    }
}
