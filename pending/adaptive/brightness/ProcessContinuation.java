/*
 * Holds the paused state of TelteRenUseCase.applyBrightness across suspension, keeping the mapper
 * and step label, and re-enters that method when resumed.
 */
package adaptive.brightness;

import brightness.mapper.ControlPointMapper;

import com.motorola.aiservices.controller.telteren.model.TelteRenParams;

import app.coroutines.d_2;

import ue.c_2;

public final class ProcessContinuation extends c_2 {
    public ControlPointMapper mapper;
    public int label;
    public Object result;
    public final TelteRenUseCase this$0;

    public ProcessContinuation(TelteRenUseCase telteRenUseCase, d_2 continuation) {
        super(continuation);
        this.this$0 = telteRenUseCase;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        // Null stands in for the TelteRenParams argument on re-entry; the cast picks the overload,
        // and the method's progress is read back from this object's label and fields.
        return this.this$0.applyBrightness((TelteRenParams) null, this);
    }
}
