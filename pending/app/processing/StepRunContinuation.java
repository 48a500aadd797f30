/*
 * Holds the suspended state of an ExecuteStep.execute call, keeping an ExecuteStep, a Runner, the
 * pending result and the label; invokeSuspend re-enters execute with this object so work resumes
 * where it paused.
 */
package app.processing;

import app.coroutines.d_2;
import ue.c_2;

public final class StepRunContinuation extends c_2 {
    public ExecuteStep stepRef;
    public Object result;
    public final ExecuteStep this$0;
    public Runner nextRef;
    public int label;

    public StepRunContinuation(ExecuteStep executeStep, d_2 continuation) {
        super(continuation);
        this.this$0 = executeStep;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks this call as a resumption of the suspended state machine
        this.label |= Integer.MIN_VALUE;
        return this.this$0.execute(this);
    }
}
