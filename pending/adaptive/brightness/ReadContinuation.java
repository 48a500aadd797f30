/*
 * Holds the paused state of TelteRenTrainingHandler.runTraining, with a spilled handler reference,
 * and re-enters that method when resumed.
 */
package adaptive.brightness;

import app.coroutines.d_2;

import ue.c_2;

public final class ReadContinuation extends c_2 {
    public TelteRenTrainingHandler spilledHandler;
    public Object result;
    public int label;
    public final TelteRenTrainingHandler this$0;

    public ReadContinuation(TelteRenTrainingHandler telteRenTrainingHandler, d_2 continuation) {
        super(continuation);
        this.this$0 = telteRenTrainingHandler;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        // Zero and null fill the original arguments; the sign bit set just above tells runTraining
        // to resume from label.
        return this.this$0.runTraining(0, null, this);
    }
}
