// Stand-in for ML Kit's FaceDetector client (com.google.mlkit:face-detection): the face model
// runs only on Android. This one finds skin-coloured regions: a pixel is skin by the common RGB
// rule (R > 95, G > 40, B > 20, max - min > 15, |R - G| > 15, R > G, R > B); each 4-connected
// region of skin whose box is at least minFaceSize of the image width wide and whose aspect
// (width / height) lies in 0.5..2 is a face, in top-to-bottom, left-to-right order. The task
// completes at once, or fails when the image holds no bitmap.
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public class FaceDetector {
    private final FaceDetectorOptions options;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    public Task<List<Face>> process(InputImage image) {
        Bitmap bitmap = image.getBitmapInternal();
        if (bitmap == null) {
            return Tasks.forException(new IllegalArgumentException("No image"));
        }
        return Tasks.forResult(detect(bitmap));
    }

    private static boolean skin(int c) {
        int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
        int max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
        return r > 95 && g > 40 && b > 20 && max - min > 15 && Math.abs(r - g) > 15 && r > g && r > b;
    }

    private List<Face> detect(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        boolean[] seen = new boolean[w * h];
        List<Face> faces = new ArrayList<>();
        float minWidth = options.minFaceSize * w;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (seen[y * w + x] || !skin(bitmap.getPixel(x, y))) {
                    continue;
                }
                Rect box = new Rect(x, y, x + 1, y + 1);
                ArrayDeque<int[]> queue = new ArrayDeque<>();
                queue.add(new int[]{x, y});
                seen[y * w + x] = true;
                while (!queue.isEmpty()) {
                    int[] p = queue.poll();
                    box.union(p[0], p[1], p[0] + 1, p[1] + 1);
                    int[][] next = {{p[0] + 1, p[1]}, {p[0] - 1, p[1]}, {p[0], p[1] + 1}, {p[0], p[1] - 1}};
                    for (int[] n : next) {
                        if (n[0] >= 0 && n[0] < w && n[1] >= 0 && n[1] < h && !seen[n[1] * w + n[0]]
                                && skin(bitmap.getPixel(n[0], n[1]))) {
                            seen[n[1] * w + n[0]] = true;
                            queue.add(n);
                        }
                    }
                }
                float aspect = box.width() / (float) box.height();
                if (box.width() >= minWidth && aspect >= 0.5f && aspect <= 2f) {
                    faces.add(new Face(box));
                }
            }
        }
        return faces;
    }
}
