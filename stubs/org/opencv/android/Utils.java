// Stand-in for OpenCV's Android-only org.opencv.android.Utils (the openpnp OpenCV jar has no Android
// glue): copies pixels between android.graphics.Bitmap and org.opencv.core.Mat as Android's does
// (an RGBA CV_8UC4 Mat from a bitmap; 1-, 3- or 4-channel 8-bit Mats back into a bitmap).
package org.opencv.android;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class Utils {

    public static void bitmapToMat(Bitmap bmp, Mat mat) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int[] px = new int[w * h];
        bmp.getPixels(px, 0, w, 0, 0, w, h);
        byte[] data = new byte[w * h * 4];
        for (int i = 0; i < px.length; i++) {
            data[i * 4] = (byte) Color.red(px[i]);
            data[i * 4 + 1] = (byte) Color.green(px[i]);
            data[i * 4 + 2] = (byte) Color.blue(px[i]);
            data[i * 4 + 3] = (byte) Color.alpha(px[i]);
        }
        mat.create(h, w, CvType.CV_8UC4);
        mat.put(0, 0, data);
    }

    public static void matToBitmap(Mat mat, Bitmap bmp) {
        int w = mat.cols();
        int h = mat.rows();
        if (w != bmp.getWidth() || h != bmp.getHeight()) {
            throw new IllegalArgumentException("Mat and Bitmap sizes differ");
        }
        Mat src = mat;
        if (CvType.depth(mat.type()) != CvType.CV_8U) {
            src = new Mat();
            mat.convertTo(src, CvType.makeType(CvType.CV_8U, mat.channels()));
        }
        int ch = src.channels();
        byte[] data = new byte[w * h * ch];
        src.get(0, 0, data);
        int[] px = new int[w * h];
        for (int i = 0; i < px.length; i++) {
            int r = data[i * ch] & 0xff;
            int g = ch >= 3 ? data[i * ch + 1] & 0xff : r;
            int b = ch >= 3 ? data[i * ch + 2] & 0xff : r;
            int a = ch == 4 ? data[i * ch + 3] & 0xff : 255;
            px[i] = Color.argb(a, r, g, b);
        }
        bmp.setPixels(px, 0, w, 0, 0, w, h);
    }
}
