package com.motorola.aiservices.style;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyCanvas;

/**
 * Robolectric's legacy Canvas copies a drawn bitmap's pixels but leaves out the paint's colour
 * filter (Skia applies it on a device; Robolectric's native graphics don't load on Linux Arm). This
 * applies a ColorMatrixColorFilter to the drawn pixels the way Skia does: each of R, G, B, A is the
 * matrix row times (R, G, B, A, 1), clamped to 0..255.
 */
@Implements(value = Canvas.class, isInAndroidSdk = false)
public class ShadowColorMatrixCanvas extends ShadowLegacyCanvas {
    private Bitmap target;

    @Implementation
    @Override
    protected void __constructor__(Bitmap bitmap) {
        super.__constructor__(bitmap);
        target = bitmap;
    }

    @Implementation
    @Override
    protected void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
        super.drawBitmap(bitmap, left, top, paint);
        ColorFilter filter = paint == null ? null : paint.getColorFilter();
        if (target == null || !(filter instanceof ColorMatrixColorFilter)) return;
        ColorMatrix cm = new ColorMatrix();
        ((ColorMatrixColorFilter) filter).getColorMatrix(cm);
        float[] m = cm.getArray();
        int x0 = (int) left;
        int y0 = (int) top;
        int w = Math.min(bitmap.getWidth(), target.getWidth() - x0);
        int h = Math.min(bitmap.getHeight(), target.getHeight() - y0);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = bitmap.getPixel(x, y);
                float[] v = {Color.red(c), Color.green(c), Color.blue(c), Color.alpha(c)};
                int[] o = new int[4];
                for (int r = 0; r < 4; r++) {
                    float s = m[r * 5 + 4];
                    for (int k = 0; k < 4; k++) s += m[r * 5 + k] * v[k];
                    o[r] = Math.max(0, Math.min(255, Math.round(s)));
                }
                target.setPixel(x0 + x, y0 + y, Color.argb(o[3], o[0], o[1], o[2]));
            }
        }
    }
}
