/*
 * Holds suspension state for DalviVelFramesProvider.getDalviVelFrames. On resume, invokeSuspend
 * stores the incoming result and re-enters that method with this object.
 */
package dalvivel;

import ai.zoom.DalviVelRequest;

import app.zoom.ZoomParams;

public final class DalviVelContinuation extends ue.c_2 {

    public final DalviVelFramesProvider owner;
    public Object data;
    public int continuationState;
    public DalviVelRequest helper;
    public ZoomParams params;

    public DalviVelContinuation(DalviVelFramesProvider dalviVelFramesProvider, se.d_2 continuation) {
        super(continuation);
        this.owner = dalviVelFramesProvider;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.data = obj;
        // Sets the sign bit and keeps the other bits. The re-entry passes null params and this
        // object as the continuation.
        this.continuationState |= Integer.MIN_VALUE;
        return this.owner.getDalviVelFrames(null, this);
    }
}
