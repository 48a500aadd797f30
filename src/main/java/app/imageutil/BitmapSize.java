package app.imageutil;

/**
 * Represents the size of a Bitmap. Contains width and height properties.
 */
public final class BitmapSize {
  /** Width of the bitmap in pixels. */
  public final int width;

  /** Height of the bitmap in pixels. */
  public final int height;

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    else if (!(o instanceof BitmapSize)) return false;
    else {
      BitmapSize that = (BitmapSize)o;
      if (this.width != that.width) return false;
      else return this.height == that.height;
    }
  }

  @Override
  public int hashCode() {
    // Example: width 2, height 3 gives 2 * 31 + 3 = 65.
    int result = Integer.hashCode(this.width);
    result = result * 31 + Integer.hashCode(this.height);
    return result;
  }

  public String toString() {
    return "BitmapSize(width=" + this.width + ", height=" + this.height + ")";
  }

  /**
   * Creates a new BitmapSize instance with the specified width and height.
   *
   * @param width  Width of the bitmap in pixels
   * @param height Height of the bitmap in pixels
   */
  public BitmapSize(int width, int height) {
    // No range check, so zero or negative sizes are accepted as given.
    this.width = width;
    this.height = height;
  }
}
