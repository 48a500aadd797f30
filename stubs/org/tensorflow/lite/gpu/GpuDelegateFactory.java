// Stand-in for TensorFlow Lite's org.tensorflow.lite.gpu.GpuDelegateFactory.Options (GPU delegate
// settings); the stand-in Interpreter runs on the CPU and only keeps them.
package org.tensorflow.lite.gpu;

public class GpuDelegateFactory {
    public static class Options {
        boolean precisionLossAllowed = true;
        String serializationDir;
        String modelToken;

        public Options setPrecisionLossAllowed(boolean precisionLossAllowed) {
            this.precisionLossAllowed = precisionLossAllowed;
            return this;
        }

        public Options setSerializationParams(String serializationDir, String modelToken) {
            this.serializationDir = serializationDir;
            this.modelToken = modelToken;
            return this;
        }
    }
}
