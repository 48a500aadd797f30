/*
 * Holds the suspended state of one recognize call: the value it was resumed with, its state label
 * and a saved service. invokeSuspend stores the value, sets the sign bit of label and calls
 * recognize again with this continuation.
 */
package app.handwriting3;

import app.coroutines.Continuation;
import app.coroutines.impl.ContinuationImpl;

/** Continuation of {@link ZalriRenService#recognize}. */
public final class ZalriRenContinuation extends ContinuationImpl {

    public ZalriRenService savedService;

    public Object result;

    public int label;

    public final ZalriRenService service;

    public ZalriRenContinuation(
        ZalriRenService zalriRenService,
        Continuation continuation
    ) {
        super(continuation);
        this.service = zalriRenService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.service.recognize(null, this);
    }
}
