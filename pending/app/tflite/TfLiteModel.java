/*
 * Pairs a TensorFlow Lite Interpreter with a GpuDelegate in an immutable holder. Its equality,
 * hash and text form all follow both fields.
 */
package app.tflite;

import org.tensorflow.lite.Interpreter;
import org.tensorflow.lite.gpu.GpuDelegate;

/**
 * Data class wrapping a TensorFlow Lite interpreter and its GPU delegate.
 */
public final class TfLiteModel {
    public final GpuDelegate delegate;
    public final Interpreter interpreter;

    public TfLiteModel(Interpreter interpreter, GpuDelegate gpuDelegate) {
        this.interpreter = interpreter;
        this.delegate = gpuDelegate;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TfLiteModel)) {
            return false;
        }
        TfLiteModel wrapper = (TfLiteModel) other;
        // The interpreter is compared first, and the delegate is only checked when the
        // interpreters match.
        if (!b0.a.a(this.interpreter, wrapper.interpreter)) {
            return false;
        }
        return b0.a.a(this.delegate, wrapper.delegate);
    }

    @Override
    public int hashCode() {
        // This is a standard 31-based fold with null counted as 0; for example, interpreter hash 2
        // and delegate hash 5 give 2 × 31 + 5 = 67.
        int result = this.interpreter == null ? 0 : this.interpreter.hashCode();
        return (result * 31) + (this.delegate != null ? this.delegate.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The label reads TfLiteModelWrapper, not the class name.
        return "TfLiteModelWrapper(interpreter=" + this.interpreter + ", delegate=" + this.delegate + ")";
    }
}
