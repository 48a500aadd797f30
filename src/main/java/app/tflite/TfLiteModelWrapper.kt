/*
 * Pairs a TensorFlow Lite interpreter with its optional GPU delegate; either may be null.
 */
package app.tflite

import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.gpu.GpuDelegate

data class TfLiteModelWrapper(
    val interpreter: Interpreter?,
    val delegate: GpuDelegate?
) {
    override fun toString(): String {
        return "TfLiteModelWrapper(interpreter=$interpreter, delegate=$delegate)"
    }
}
