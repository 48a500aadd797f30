// Stand-in for ML Kit's FaceDetectorOptions (com.google.mlkit:face-detection): the settings the
// detector is built with; the JVM detector reads the minimum face size.
package com.google.mlkit.vision.face;

public class FaceDetectorOptions {
    public static final int PERFORMANCE_MODE_FAST = 1;
    public static final int PERFORMANCE_MODE_ACCURATE = 2;
    public static final int LANDMARK_MODE_NONE = 1;
    public static final int LANDMARK_MODE_ALL = 2;
    public static final int CLASSIFICATION_MODE_NONE = 1;
    public static final int CLASSIFICATION_MODE_ALL = 2;

    /**
     * The stub keeps these four settings, but its detector never reads them and uses only
     * minFaceSize. ML Kit's detector uses them to trade speed against accuracy, find landmarks,
     * classify faces and track faces across frames.
     */
    final int performanceMode;
    final int landmarkMode;
    final int classificationMode;
    final boolean tracking;
    final float minFaceSize;

    private FaceDetectorOptions(Builder b) {
        performanceMode = b.performanceMode;
        landmarkMode = b.landmarkMode;
        classificationMode = b.classificationMode;
        tracking = b.tracking;
        minFaceSize = b.minFaceSize;
    }

    public static class Builder {
        private int performanceMode = PERFORMANCE_MODE_FAST;
        private int landmarkMode = LANDMARK_MODE_NONE;
        private int classificationMode = CLASSIFICATION_MODE_NONE;
        private boolean tracking;
        private float minFaceSize = 0.1f;

        public Builder setPerformanceMode(int mode) {
            performanceMode = mode;
            return this;
        }

        public Builder setLandmarkMode(int mode) {
            landmarkMode = mode;
            return this;
        }

        public Builder setClassificationMode(int mode) {
            classificationMode = mode;
            return this;
        }

        public Builder enableTracking() {
            tracking = true;
            return this;
        }

        public Builder setMinFaceSize(float size) {
            minFaceSize = size;
            return this;
        }

        public FaceDetectorOptions build() {
            return new FaceDetectorOptions(this);
        }
    }
}
