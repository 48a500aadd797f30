package image.brightness;

import android.graphics.Bitmap;

/**
 * Wraps one adjusted bitmap; equality and hash depend on it alone.
 */
public final class BrightnessResult2 {
  public final Bitmap image;

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof BrightnessResult2)) {
      return false;
    } else {
      BrightnessResult2 that = (BrightnessResult2)other;
      return b0.a.a(this.image, that.image);
    }
  }

  @Override
  public int hashCode() {
    // image is dereferenced directly, so a null image would throw here.
    return this.image.hashCode();
  }

  @Override
  public String toString() {
    return "BrightnessResult(image=" + this.image + ")";
  }

  /**
   * Creates a new BrightnessResult with the specified image.
   *
   * @param image Bitmap the adjusted image as a Bitmap
   */
  public BrightnessResult2(Bitmap image) {
    b0.a.g(image, "image");
    this.image = image;
  }
}
