package app.mediapipe.graph;

import com.google.android.gms.internal.mlkit_vision_mediapipe.zzcv;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzdf;

import java.nio.ByteBuffer;

/** Builder class for creating a zzdf from a ByteBuffer */
public final class ByteBufferFrame implements FrameSource {
  public final ByteBuffer byteBuffer;
  public final int width;
  public final int height;
  public final long timestamp;

  /**
   * Initializes a new {@link ByteBufferFrame} object.
   *
   * @param byteBuffer The raw buffer to be converted into a mediapipe packet.
   * @param width The width in pixels of byteBuffer.
   * @param height The height in pixels of byteBuffer.
   * @param timestamp The timestamp of byteBuffer frame.
   */
  public ByteBufferFrame(long timestamp, ByteBuffer byteBuffer, int width, int height) {
    this.byteBuffer = byteBuffer;
    this.width = width;
    this.height = height;
    this.timestamp = timestamp;
  }

  @Override
  public final zzdf createPacket(zzcv frameFactory) {
    return frameFactory.zza(byteBuffer, width, height);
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
  public final long getTimestamp() {
    return timestamp;
  }
}
