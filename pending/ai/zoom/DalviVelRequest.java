package ai.zoom;

import app.dalvivel.DalviVelRepositoryHolder;
import common.Intrinsics;

public final class DalviVelRequest {
    public final DalviVelRepositoryHolder frames;

    public DalviVelRequest(DalviVelRepositoryHolder frames) {
        // Rejects a null holder before storing it. The reported parameter label is
        // "getDalviVelFrames".
        Intrinsics.checkNotNullParameter(frames, "getDalviVelFrames");
        this.frames = frames;
    }
}
