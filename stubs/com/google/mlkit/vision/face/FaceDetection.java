// Stand-in for ML Kit's FaceDetection entry point (com.google.mlkit:face-detection): the detector
// runs only on Android; getClient hands out the JVM detector of FaceDetector.
package com.google.mlkit.vision.face;

public final class FaceDetection {
    private FaceDetection() {
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector(options);
    }
}
