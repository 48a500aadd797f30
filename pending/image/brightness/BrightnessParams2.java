package image.brightness;

import android.graphics.Bitmap;

/**
 * Value holder for one brightness and contrast request; equals and hashCode use all three fields.
 */
public final class BrightnessParams2 {
  public final Bitmap image;

  public final float contrast;

  public final float brightness;

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof BrightnessParams2)) {
      return false;
    } else {
      BrightnessParams2 that = (BrightnessParams2)other;
      if (!b0.a.a(this.image, that.image)) {
        return false;
      } else if (!b0.a.a(this.contrast, that.contrast)) {
        return false;
      } else {
        return b0.a.a(this.brightness, that.brightness);
      }
    }
  }

  @Override
  public int hashCode() {
    // image.hashCode() is called directly, so a null image would throw here.
    int result = this.image.hashCode();
    // Fields combine with factor 31 in the same order that equals compares them.
    result = result * 31 + Float.hashCode(this.contrast);
    result = result * 31 + Float.hashCode(this.brightness);
    return result;
  }

  @Override
  public String toString() {
    return "BrightnessParams(image=" + this.image + ", contrast=" + this.contrast +
        ", brightness=" + this.brightness + ")";
  }

  /**
   * Creates a new BrightnessParams with the specified image, contrast, and brightness values.
   *
   * @param image Bitmap the input image as a Bitmap
   * @param contrast Float the contrast adjustment value
   * @param brightness Float the brightness adjustment value
   */
  public BrightnessParams2(Bitmap image, float contrast, float brightness) {
    b0.a.g(image, "image");
    this.image = image;
    this.contrast = contrast;
    this.brightness = brightness;
  }
}
