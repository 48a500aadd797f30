package app.tflite

import app.models.config.FeatureType
import java.nio.ByteBuffer
import org.tensorflow.lite.Interpreter

/**
 * Builds a feature module's TFLite model (the older modules' TfLiteModelProvider): an interpreter
 * over the mapped model file with [threadCount] threads, on the CPU (no GPU delegate).
 */
class TfLiteModelBuilder(val modelType: FeatureType, private val buffer: ByteBuffer) {

    var threadCount = 16

    fun build(): TfLiteModelWrapper =
        TfLiteModelWrapper(Interpreter(buffer, Interpreter.Options().setNumThreads(threadCount)), null)
}
