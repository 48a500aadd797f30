package evtavan;

import com.google.android.gms.internal.mlkit_vision_mediapipe.zzcv;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzdf;

/**
 * Frame container for data processed in MediaPipe.
 */
public interface FrameInput {
    /**
     * Dimensions and packet come from one frame. The packet is built with the session's creator.
     */
    int getWidth();

    int getHeight();

    zzdf toPacket(zzcv packetCreator);

    long getTimestamp();
}
