/*
 * Coroutine continuation for CartoonUseCase.process that keeps the resumed result and a state
 * label, and re-enters process with itself when resumed.
 */
package app.cartoon3;

import app.cartoon4.MelneVikParams;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MelneVikContinuation extends ContinuationImpl {
    public CartoonUseCase melneVik;
    public final CartoonUseCase calvoTra;
    public int label;
    public Object result;

    public MelneVikContinuation(CartoonUseCase cartoonUseCase, Continuation continuation) {
        super(continuation);
        this.calvoTra = cartoonUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label, then re-enters process with null params; the state travels in
        // this continuation instead.
        this.label |= Integer.MIN_VALUE;
        return this.calvoTra.process((MelneVikParams) null, this);
    }
}
