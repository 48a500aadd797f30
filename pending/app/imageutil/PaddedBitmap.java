/*
 * Mutable holder pairing a bitmap with top, bottom, left and right paddings and a rotate flag.
 * Equals, hashCode and toString all cover the same six fields, so two instances match only when
 * every field matches.
 */
package app.imageutil;

import android.graphics.Bitmap;

import functions.util.Utils;

public final class PaddedBitmap {

  public Bitmap image;

  public int top;

  public int bottom;

  public int left;

  public int right;

  public boolean shouldRotate;

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof PaddedBitmap)) {
      return false;
    } else {
      PaddedBitmap that = (PaddedBitmap)other;
      if (!b0.a.a(this.image, that.image)) {
        return false;
      } else if (this.top != that.top) {
        return false;
      } else if (this.bottom != that.bottom) {
        return false;
      } else if (this.left != that.left) {
        return false;
      } else if (this.right != that.right) {
        return false;
      } else {
        return this.shouldRotate == that.shouldRotate;
      }
    }
  }

  @Override
  public int hashCode() {
    // A null image contributes 0, so hashing works even when no bitmap is set.
    int result = (this.image == null ? 0 : this.image.hashCode()) * 31;

    // The fields are public and mutable, so changing one after the object is used as a hash key
    // changes this result.
    result = Utils.hashCombine(this.top, result, 31);
    result = Utils.hashCombine(this.bottom, result, 31);
    result = Utils.hashCombine(this.left, result, 31);
    result = Utils.hashCombine(this.right, result, 31);
    // The rotate flag is added last, as 1 or 0.
    return result + (this.shouldRotate ? 1 : 0);
  }

  @Override
  public String toString() {
    return "PaddedBitmap(img=" + this.image + ", top="  + this.top +
        ", bottom=" + this.bottom + ", left=" + this.left + ", right=" + this.right +
        ", shouldRotate=" + this.shouldRotate + ")";
  }
}
