// Stand-in for OpenCV's Android-only org.opencv.android.OpenCVLoader: loads the native library that the
// openpnp OpenCV jar carries for this machine.
package org.opencv.android;

public class OpenCVLoader {

    public static boolean initDebug() {
        try {
            nu.pattern.OpenCV.loadLocally();
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
