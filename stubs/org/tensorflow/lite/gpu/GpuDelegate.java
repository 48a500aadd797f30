// Stand-in for TensorFlow Lite's org.tensorflow.lite.gpu.GpuDelegate. There is no GPU runtime on the
// JVM: the delegate only carries its options, and an Interpreter given it computes on the CPU.
package org.tensorflow.lite.gpu;

import org.tensorflow.lite.Delegate;

public class GpuDelegate implements Delegate {
    public static class Options extends GpuDelegateFactory.Options {
    }

    private final GpuDelegateFactory.Options options;
    private boolean closed;

    public GpuDelegate(GpuDelegateFactory.Options options) {
        this.options = options;
    }

    public GpuDelegate() {
        this(new Options());
    }

    @Override
    public void close() {
        closed = true;
    }
}
