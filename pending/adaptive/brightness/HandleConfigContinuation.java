/*
 * Holds the paused state of TelteRenUseCase.resetBrightnessModel, including one saved int and a
 * mapper, and re-enters that method on resume.
 */
package adaptive.brightness;

import brightness.mapper.ControlPointMapper;

import app.coroutines.d_2;

import ue.c_2;

public final class HandleConfigContinuation extends c_2 {
    public int savedValue;
    public ControlPointMapper mapper;
    public int label;
    public Object result;
    public final TelteRenUseCase this$0;

    public HandleConfigContinuation(TelteRenUseCase telteRenUseCase, d_2 continuation) {
        super(continuation);
        this.this$0 = telteRenUseCase;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Setting the sign bit of label marks the frame as resumed; resetBrightnessModel then
        // takes its state from this object, the only argument passed.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.resetBrightnessModel(this);
    }
}
