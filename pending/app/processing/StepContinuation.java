/*
 * Holds the suspended state of a LockedStep.execute call, keeping a LockedStep, a Trainer, the
 * pending result and the label; invokeSuspend re-enters execute with this object so work resumes
 * where it paused.
 */
package app.processing;

import app.coroutines.d_2;
import ue.c_2;

public final class StepContinuation extends c_2 {
    public LockedStep stepRef;
    public Object result;
    public final LockedStep this$0;
    public Trainer nextRef;
    public int label;

    public StepContinuation(LockedStep lockedStep, d_2 continuation) {
        super(continuation);
        this.this$0 = lockedStep;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks this call as a resumption of the suspended state machine
        this.label |= Integer.MIN_VALUE;
        return this.this$0.execute(this);
    }
}
