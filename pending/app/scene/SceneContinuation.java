/*
 * Resumption state for SceneDetectUseCase.execute: it keeps the handler and the last resumed
 * value, sets the sign bit of labelBits, and re-enters execute with null params and itself as the
 * continuation.
 */
package app.scene;

import app.coroutines.d_2;

public final class SceneContinuation extends ue.c_2 {
    public final SceneDetectUseCase handler;
    public Object result;
    public int labelBits;

    public SceneDetectUseCase detection;

    public SceneContinuation(SceneDetectUseCase handler, d_2 continuation) {
        super(continuation);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        labelBits |= Integer.MIN_VALUE;
        return handler.execute(null, this);
    }
}
