/*
 * Stores the value a resumed step delivers, then hands control back to the owner's resume, passing
 * this wrapper so the owner can read the stored result and label.
 */
package app.continuation;

import app.coroutines.d_2;
import ue.c_2;

/**
 * Wrapper that allows continuation resumption to be delegated back to the owner.
 */
public final class ContinuationWrapper extends c_2 {

    public final ContinuationOwner owner;
    public ContinuationOwner pendingState;
    public Object result;
    public int label;

    public ContinuationWrapper(
            ContinuationOwner owner,
            d_2 continuation
    ) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label and leaves its lower bits as they were; resume is then called
        // with null as its first argument.
        this.label |= Integer.MIN_VALUE;
        return this.owner.resume(null, this);
    }
}
