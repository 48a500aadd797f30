/*
 * Detection task that runs a shape detector over a float buffer of the given width and height,
 * holding the handle's lock so only one detection uses that handle at a time. The fields must be
 * set before run, since detect reads them once into locals.
 */
package vision.shape;

import android.util.Pair;
import app.logger.Logger2;
import vision.detector.DetectorHandle;

public final class ShapeDetectionTask extends DetectionTask {
  public float[] data;
  public int width;
  public int height;
  public DetectorHandle handle;

  @Override // vision.shape.DetectionTask
  public final Pair detect() {
    DetectorHandle handle = this.handle;
    float[] data = this.data;
    int width = this.width;
    int height = this.height;
    synchronized (handle.lock) {
      Logger2.getInstance().log(4, "a", "detect shape start");
      Pair recPoints = handle.detector.getRecPoints(data, width, height);
      Logger2.getInstance().log(4, "a", "detect shape end");
      return recPoints;
    }
  }
}
