/*
 * Holds the paused state of TelteRenUseCase.trainWithSavedData between suspension points and
 * re-enters that method when resumed.
 */
package adaptive.brightness;

import brightness.mapper.ControlPointMapper;

import app.coroutines.d_2;

import ue.c_2;

public final class ConfigHandlerContinuation extends c_2 {
    public ControlPointMapper mapper;
    public int label;
    public boolean result;
    public Object pendingResult;
    public final TelteRenUseCase this$0;

    public ConfigHandlerContinuation(TelteRenUseCase telteRenUseCase, d_2 continuation) {
        super(continuation);
        this.this$0 = telteRenUseCase;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // Stores the resumed value before re-entry so trainWithSavedData can read it from this
        // object rather than from an argument.
        this.pendingResult = value;
        // The sign bit marks this frame as resumed, following the Kotlin suspend-function
        // convention, so the method can tell it apart from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.trainWithSavedData(null, this);
    }
}
