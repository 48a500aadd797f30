// Stand-in for TensorFlow Lite's org.tensorflow.lite.Delegate (a hardware delegate handed to
// Interpreter.Options.addDelegate).
package org.tensorflow.lite;

public interface Delegate extends AutoCloseable {
    @Override
    void close();
}
