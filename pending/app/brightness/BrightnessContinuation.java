/*
 * Holds the suspension state for BrightnessController.adjustBrightness. When resumed,
 * invokeSuspend stores the delivered result, sets the sign bit of state, and calls
 * adjustBrightness again with null params, passing this continuation back in.
 */
package app.brightness;

import app.coroutines.Continuation;

import continuation.ContinuationImpl;

public final class BrightnessContinuation extends ContinuationImpl {
    public BrightnessController savedEffect;
    public Object result;
    public final BrightnessController brightnessEffect;
    public int state;

    public BrightnessContinuation(BrightnessController brightnessEffect, Continuation continuation) {
        super(continuation);
        this.brightnessEffect = brightnessEffect;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return brightnessEffect.adjustBrightness(null, this);
    }

}
