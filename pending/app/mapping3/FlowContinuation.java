/*
 * Suspension frame for DomainQueryRunner.execute. It keeps the owner, the resumed result, a state
 * label and a query source. On resume it stores the result, sets the label's top bit and calls
 * execute with itself.
 */
package app.mapping3;

import app.coroutines.ResumeCallback;
import app.coroutines.impl.SuspendFrame;
import querysource.QuerySource;

public final class FlowContinuation extends SuspendFrame {

    public Object result;
    public int label;
    public final DomainQueryRunner owner;
    public QuerySource source;

    public FlowContinuation(DomainQueryRunner owner,ResumeCallback continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return this.owner.execute(null, this);
    }
}
