package app.imageutil;

import android.graphics.Color;


public final class RgbColorWrapper {
  public final float red;

  public final float green;

  public final float blue;

  public final int value;

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof RgbColorWrapper)) {
      return false;
    } else {
      RgbColorWrapper that = (RgbColorWrapper)other;
      if (this.red != that.red) {
        return false;
      } else if (this.green != that.green) {
        return false;
      } else if (this.blue != that.blue) {
        return false;
      } else {
        return this.value == that.value;
      }
    }
  }

  public int hashCode() {
    int result = Float.hashCode(this.red);
    result = result * 31 + Float.hashCode(this.green);
    result = result * 31 + Float.hashCode(this.blue);
    result = result * 31 + Integer.hashCode(this.value);
    return result;
  }

  public String toString() {
    return "RgbColorWrapper(red=" + this.red + ", green=" + this.green + ", blue=" +
        this.blue + ", value=" + this.value + ")";
  }

  /**
   * Creates a new RgbColorWrapper instance with the given color value and separate RGB components.
   *
   * @param value The integer color value representing the color.
   * @param red   The red component of the color.
   * @param green The green component of the color.
   * @param blue  The blue component of the color.
   */
  public RgbColorWrapper(int value, float red, float green, float blue) {
    // value is not checked against the components; equals compares all four, so colors with the
    // same components but a different value are unequal.
    this.red = red;
    this.green = green;
    this.blue = blue;
    this.value = value;
  }

  /**
   * Creates a new RgbColorWrapper instance with the given RGB components.
   *
   * @param red   The red component of the color.
   * @param green The green component of the color.
   * @param blue  The blue component   of the color.
   */
  public RgbColorWrapper(int red, int green, int blue) {
    // Example: (255, 0, 0) gives value 0xFFFF0000 with alpha set to 255, and components 255.0,
    // 0.0, 0.0 kept on the 0 to 255 scale.
    this(Color.rgb(red, green, blue), (float)red, (float)green, (float)blue);
  }
}
