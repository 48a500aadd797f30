/*
 * Resumption state for BlurEffect.apply: it keeps the handler and the last resumed value, sets the
 * sign bit of labelBits, and re-enters apply with null params and itself as the continuation.
 */
package app.blur2;

import app.coroutines.d_2;

public final class BlurContinuation extends ue.c_2 {
    public final BlurEffect handler;
    public Object result;
    public int labelBits;

    public BlurEffect effect;

    public BlurContinuation(BlurEffect handler, d_2 continuation) {
        super(continuation);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        labelBits |= Integer.MIN_VALUE;
        return handler.apply(null, this);
    }
}
