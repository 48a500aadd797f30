// Stand-in for TensorFlow Lite's org.tensorflow.lite.gpu.CompatibilityList (which GPU delegate options
// suit this device). The JVM has no GPU the runtime could use.
package org.tensorflow.lite.gpu;

public class CompatibilityList implements AutoCloseable {
    public boolean isDelegateSupportedOnThisDevice() {
        return false;
    }

    public GpuDelegate.Options getBestOptionsForThisDevice() {
        return new GpuDelegate.Options();
    }

    @Override
    public void close() {
    }
}
