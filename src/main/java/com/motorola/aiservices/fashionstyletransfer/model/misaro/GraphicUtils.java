/*
 * Static bitmap and size helpers. correctSize rounds a dimension up to a power-of-two multiple,
 * correctOrientation turns a bitmap upright from its EXIF orientation tag, resizeBitmap stretches
 * a bitmap to exact dimensions, and modelToRGB packs float triples into opaque colour ints.
 */
package com.motorola.aiservices.fashionstyletransfer.model.misaro;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

public final class GraphicUtils {
    private static final int BLUE = 2;
    private static final int GREEN = 1;
    private static final int RED = 0;

    private GraphicUtils() {
    }

    /*
     * Rounds S up to a multiple of 2^T by halving (rounding up) T times and doubling back.
     */
    public static int correctSize(int S, int T) {
        // Example with T = 3: 601 halves upward to 301, 151 and 76, then doubles back to 608,
        // while 600 halves to 75 and comes back to exactly 600.
        double out = S;
        for (int i = 0; i < T; i++) {
            out = Math.ceil(out / 2.0d);
        }
        for (int i = 0; i < T; i++) {
            out *= 2.0d;
        }
        return (int) out;
    }

    public static int[] modelToRGB(float[] C) {
        if (C.length % 3 == 0) {
            int[] result = new int[(C.length / 3)];
            for (int i = 0; i < result.length; i++) {
                // Each triple is rounded to the nearest int, so 12.4, 200.6, 255 becomes rgb(12,
                // 201, 255); an empty array gives an empty result.
                result[i] = Color.rgb(Math.round(C[(i * 3) + 0]), Math.round(C[(i * 3) + 1]), Math.round(C[(i * 3) + 2]));
            }
            return result;
        }
        throw new IllegalArgumentException("Expected a multiple of 3 values, found " + C.length);
    }

    public static Bitmap correctOrientation(Bitmap sourceBitmap, ExifInterface exif) {
        // A missing tag reads as 0 and, like every value other than 6, 3 or 8, returns the source
        // bitmap itself unrotated.
        int orientationTag = exif.getAttributeInt("Orientation", 0);
        if (orientationTag == 6) {
            return rotateImage(sourceBitmap, 90.0f);
        }
        if (orientationTag == 3) {
            return rotateImage(sourceBitmap, 180.0f);
        }
        if (orientationTag == 8) {
            return rotateImage(sourceBitmap, 270.0f);
        }
        return sourceBitmap;
    }

    private static Bitmap rotateImage(Bitmap src, float degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    public static Bitmap resizeBitmap(Bitmap original, int new_height, int new_width) {
        int width = original.getWidth();
        int height = original.getHeight();
        Matrix matrix = new Matrix();
        // The two factors map the whole source onto exactly new_width by new_height, so aspect
        // ratio is not kept; note that height comes before width in the parameters.
        matrix.postScale(((float) new_width) / ((float) width), ((float) new_height) / ((float) height));
        return Bitmap.createBitmap(original, 0, 0, width, height, matrix, false);
    }
}
