package app.mediapipe.graph;

import com.google.android.gms.internal.mlkit_vision_mediapipe.zzcv;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzdf;

/** Interface for providing {@link #createPacket(zzcv)}. */
public interface FrameSource {
  /** Create a Packet from a frame. */
  zzdf createPacket(zzcv frameFactory);

  /** Get width in pixels. */
  int getWidth();

  /** Get height in pixels. */
  int getHeight();

  /** Get the timestamp of the frame. */
  long getTimestamp();
}
