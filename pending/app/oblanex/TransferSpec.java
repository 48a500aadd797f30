/*
 * Holds a chunk number, size in bytes and path as final fields, and passes an error code and pack
 * name to its superclass constructor.
 */
package app.oblanex;

public final class TransferSpec extends com.google.android.gms.internal.mlkit_vision_mediapipe.f0_2 {
   public final int chunkNumber;
   public final long sizeBytes;
   public final String path;

   public TransferSpec(int errorCode, String pack, int chunkNumber, long sizeBytes, String path) {
      super(errorCode, pack);
      this.chunkNumber = chunkNumber;
      this.sizeBytes = sizeBytes;
      this.path = path;
   }
}
