/*
 * Suspension frame for SuspendRunner.invoke. It keeps the owner, the resumed result, a state label
 * and a runner source. On resume it stores the result, sets the label's top bit and calls invoke
 * with itself.
 */
package coroutine;

import app.coroutines.ResumeCallback;
import app.coroutines.impl.SuspendFrame;
import runnersource.RunnerSource;

public final class ContinuationWrapper extends SuspendFrame {

    public final SuspendRunner owner;
    public RunnerSource source;
    public Object result;
    public int label;

    public ContinuationWrapper(SuspendRunner owner,ResumeCallback continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return this.owner.invoke(null, this);
    }
}
