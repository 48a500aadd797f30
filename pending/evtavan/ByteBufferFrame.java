/*
 * Wraps a ByteBuffer with its width, height and timestamp as a FrameInput. The getters return the
 * stored values, and toPacket passes the buffer and dimensions to the supplied zzcv creator. This
 * class keeps the caller's buffer reference as it is and checks nothing.
 */
package evtavan;

import com.google.android.gms.internal.mlkit_vision_mediapipe.zzcv;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzdf;

import java.nio.ByteBuffer;

/**
 * ByteBuffer frame container.
 */
public final class ByteBufferFrame implements FrameInput {
    public final ByteBuffer buffer;

    public final int width;
    public final int height;

    public final long timestamp;

    public ByteBufferFrame(long timestamp, ByteBuffer buffer, int width, int height) {
        this.buffer = buffer;
        this.width = width;
        this.height = height;
        this.timestamp = timestamp;
    }

    @Override
    public final int getWidth() {
        return width;
    }

    @Override
    public final int getHeight() {
        return height;
    }

    @Override
    public final zzdf toPacket(zzcv packetCreator) {
        // The creator gets the buffer reference exactly as the caller passed it, with its position
        // and limit unchanged by this class.
        return packetCreator.zza(buffer, width, height);
    }

    @Override
    public final long getTimestamp() {
        return timestamp;
    }
}
