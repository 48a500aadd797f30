/*
 * RenderScript's blur is replaced under Robolectric by a two-pass separable Gaussian. setRadius
 * and setInput only store state. forEach reads that state, and the bitmaps behind both
 * allocations, through reflection. forEach first blurs each row into unrounded per-channel
 * buffers. It then blurs each column of those buffers and rounds and clamps the values into the
 * output bitmap.
 */
package com.motorola.aiservices.style;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.renderscript.Allocation;
import android.renderscript.ScriptIntrinsicBlur;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for RenderScript's blur intrinsic, whose native runtime Robolectric lacks (its calls
 * are silent no-ops there). Computes what the intrinsic computes: a Gaussian blur of the input
 * allocation's bitmap with sigma 0.4 * radius + 0.6, kernel half-width ceil(radius), edges
 * clamped, written into the output allocation's bitmap (the bitmap both allocations were created
 * from, so Allocation.copyTo has nothing left to copy).
 */
@Implements(ScriptIntrinsicBlur.class)
public class ShadowScriptIntrinsicBlur {
    /**
     * Used whenever forEach runs without an earlier setRadius call.
     */
    private float radius = 5f;
    private Allocation input;

    @Implementation
    protected void setRadius(float radius) {
        // Zero, negative and values above 25 are refused with IllegalArgumentException; 25 itself
        // is accepted.
        if (radius <= 0 || radius > 25) {
            throw new IllegalArgumentException("Radius out of range (0 < r <= 25).");
        }
        this.radius = radius;
    }

    @Implementation
    protected void setInput(Allocation ain) {
        this.input = ain;
    }

    @Implementation
    protected void forEach(Allocation aout) {
        Bitmap src = ReflectionHelpers.getField(input, "mBitmap");
        Bitmap dst = ReflectionHelpers.getField(aout, "mBitmap");
        int w = src.getWidth();
        int h = src.getHeight();
        int[] in = new int[w * h];
        src.getPixels(in, 0, w, 0, 0, w, h);

        // Radius 3 gives half = 3, sigma = 1.8 and 7 weights, about 0.233 at the centre and 0.2,
        // 0.126 and 0.058 moving outward, summing to 1 after normalising.
        int half = (int) Math.ceil(radius);
        double sigma = 0.4 * radius + 0.6;
        double[] kernel = new double[2 * half + 1];
        double sum = 0;
        for (int i = -half; i <= half; i++) {
            kernel[i + half] = Math.exp(-(i * i) / (2 * sigma * sigma));
            sum += kernel[i + half];
        }
        for (int i = 0; i < kernel.length; i++) kernel[i] /= sum;

        // Rows are kept as doubles, indexed by channel then pixel, so the vertical pass works on
        // unrounded sums.
        double[][] tmp = new double[4][w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double[] acc = new double[4];
                for (int k = -half; k <= half; k++) {
                    // Offsets past either end reuse the edge pixel, so a border pixel weighs more
                    // than once and the total weight stays 1.
                    int c = in[y * w + Math.min(w - 1, Math.max(0, x + k))];
                    accumulate(acc, c, kernel[k + half]);
                }
                for (int ch = 0; ch < 4; ch++) tmp[ch][y * w + x] = acc[ch];
            }
        }
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double[] acc = new double[4];
                for (int k = -half; k <= half; k++) {
                    // The column is clamped the same way, at rows 0 and h − 1.
                    int i = Math.min(h - 1, Math.max(0, y + k)) * w + x;
                    for (int ch = 0; ch < 4; ch++) acc[ch] += tmp[ch][i] * kernel[k + half];
                }
                out[y * w + x] = Color.argb(clamp(acc[0]), clamp(acc[1]), clamp(acc[2]), clamp(acc[3]));
            }
        }
        dst.setPixels(out, 0, w, 0, 0, w, h);
    }

    /**
     * The channels are stored as alpha, red, green, blue, the order in which Color.argb reads them
     * back.
     */
    private static void accumulate(double[] acc, int c, double weight) {
        acc[0] += Color.alpha(c) * weight;
        acc[1] += Color.red(c) * weight;
        acc[2] += Color.green(c) * weight;
        acc[3] += Color.blue(c) * weight;
    }

    /**
     * Rounds first, then limits the value to 0..255 before it becomes a channel.
     */
    private static int clamp(double v) {
        return (int) Math.max(0, Math.min(255, Math.round(v)));
    }
}
