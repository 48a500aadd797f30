/*
 * Resumes a suspended SuspendStateMachine.run call: invokeSuspend stores the resumed value in
 * result, marks labelBits and re-enters run with a null first argument and this object.
 */
package coroutine.a;

import app.coroutines.Continuation;
import app.coroutines.internal.ContinuationImpl;

public final class SuspendStateMachineA extends ContinuationImpl {
    public SuspendStateMachine receiver;
    public Object result;
    public int labelBits;
    public final SuspendStateMachine target;

    public SuspendStateMachineA(SuspendStateMachine target, Continuation continuation) {
        super(continuation);
        this.target = target;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Integer.MIN_VALUE is the sign bit alone, so OR-ing keeps the lower bits intact.
        this.labelBits |= Integer.MIN_VALUE;
        return this.target.run(null, this);
    }
}
