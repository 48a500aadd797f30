/*
 * Holds one TensorFlow Lite interpreter session and runs inference through it. createSession maps
 * the model file and asks InterpreterConfig's router and availability checker which hardware to
 * use. It then builds an Interpreter, adding a GPU delegate when that hardware calls for one, and
 * stores it as the session. runInference, runImage and the shape getters all read that stored
 * session, and release closes it. With no session, runInference returns an empty map and the shape
 * getters return null.
 */
package app.tflite2

import android.content.Context
import android.util.Log
import app.logging.LogUtil
import app.tflite.TfLiteModel
import app.tflite.config.InterpreterConfig
import java.nio.ByteBuffer
import java.nio.MappedByteBuffer
import org.tensorflow.lite.DataType
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.gpu.GpuDelegate
import org.tensorflow.lite.support.common.FileUtil
import org.tensorflow.lite.support.image.TensorImage
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer

class InferenceEngine (val context: Context) {
    // The current, active session. When creating a new session, the old one needs to be manually closed.
    var session: TfLiteModel? = null

    companion object {
        /**
         * fallbackModelPath is used when it is not blank; with the default "" the model at
         * modelPath is loaded.
         */
        fun createSession(instance: InferenceEngine, aiUseCase: Int, modelPath: String, fallbackModelPath: String = "", useXnnpack: Boolean = false, numThreads: Int = 4): TfLiteModel? {
            val modelBuffer: MappedByteBuffer = FileUtil.loadMappedFile(instance.context, fallbackModelPath.ifBlank { modelPath })
            val config = InterpreterConfig(instance.context, aiUseCase, modelBuffer).let {
                it.numThreads = numThreads
                it.useXnnpack = useXnnpack
                return@let it
            }
            // The use case is routed to a model, and the hardware config for that route chooses
            // the delegate and its GPU settings.
            val hardwareConfig = config.availabilityChecker.getHardwareConfig(config.modelRouter.route(config.aiUseCase))
            // Ordinal 0 runs on the CPU without a delegate, ordinal 1 uses the GPU delegate
            val delegate = when (hardwareConfig.hardware.ordinal) {
                0 -> null
                1 -> {
                    val gpuOptions = GpuDelegate.Options()
                    // When serialization is enabled, GPU delegate data is stored under the cache
                    // directory, keyed by the model info token.
                    if (hardwareConfig.serializeModel) {
                        gpuOptions.setSerializationParams(config.context.cacheDir.path, config.modelRouter.getModelInfo(config.aiUseCase).token)
                    }
                    hardwareConfig.precisionLossAllowed?.let { gpuOptions.setPrecisionLossAllowed(it) }
                    GpuDelegate(gpuOptions)
                }
                else -> throw NoWhenBranchMatchedException()
            }
            val options = Interpreter.Options()
            if (delegate != null) {
                options.addDelegate(delegate)
            }
            options.setNumThreads(config.numThreads)
            options.setUseXNNPACK(config.useXnnpack)
            // If config.modelBuffer is null, the stored session becomes null and null is returned.
            val newSession = config.modelBuffer?.let { TfLiteModel(Interpreter(it, options), delegate) }
            instance.session = newSession
            return newSession
        }
    }

    /**
     * Closing both the interpreter and the delegate and then clearing the reference makes isLoaded
     * report false.
     */
    fun release() {
        session?.interpreter?.close()
        session?.delegate?.close()
        session = null
    }

    /**
     * Runs the current model on the given inputs
     * @param inputMap A map of input arrays keyed by their names. These names should match up with the names in the current model. Each array is copied into a byte buffer.
     * @return A map of output arrays keyed by their output tensor names
     */
    @Suppress("RedundantCompanionReference")
    fun runInference(inputMap: Map<String, FloatArray>): Map<String, FloatArray> {
        // Each input is written into a buffer sized from its tensor's shape and type. The name
        // lookup only finds that tensor, and the resulting array follows inputMap's iteration
        // order. runForMultipleInputsOutputs then reads the buffers as input indices 0, 1 and so
        // on. For example, the key "input:0" looks up the tensor "input".
        val input = session?.interpreter?.let {
            inputMap.entries.map { entry ->
                // A trailing ":0" is trimmed from the input name before looking up the tensor; output names get it appended below.
                val entryName = if (entry.key.endsWith(":0")) entry.key.substring(0, entry.key.length - 2) else entry.key
                val inputTensor = it.getInputTensor(it.getInputIndex(entryName))
                val inputShape = inputTensor.shape()
                val dataType = inputTensor.dataType()
                return@map TensorBuffer.createFixedSize(inputShape, dataType).run {
                    buffer.apply { asFloatBuffer().put(entry.value) }
                }
            }.toTypedArray()
        } ?: Array(inputMap.keys.size) {
            ByteBuffer.allocateDirect(1)
        }

        val output = session?.interpreter?.let {
            val numOutputTensors = it.outputTensorCount
            // Output buffers are keyed by output tensor index, which is the form
            // runForMultipleInputsOutputs fills.
            HashMap<Int, ByteBuffer>().apply {
                repeat(numOutputTensors) { index ->
                    val outputTensor = it.getOutputTensor(index)
                    val outputShape = outputTensor.shape()
                    val outputType = outputTensor.dataType()
                    val outputBuffer = TensorBuffer.createFixedSize(outputShape, outputType)
                    this[index] = outputBuffer.buffer
                }
            }
        }

        // The timing covers only the interpreter run, and it is logged only when LogUtil is
        // enabled.
        val startTime = System.currentTimeMillis()
        if (output != null)
            session?.interpreter?.runForMultipleInputsOutputs(input, output)
        val tag = LogUtil.getTag()
        if (LogUtil.isEnabled) {
            Log.d(tag, "Took ${System.currentTimeMillis() - startTime} ms")
        }

        // Each output buffer is rewound and read as floats into an array sized by the tensor's
        // element count. Names then get ":0" appended, so "scores" becomes "scores:0", while
        // "scores:0" stays unchanged.
        return output?.let { entries ->
            val interpreter = session?.interpreter ?: return emptyMap()
            entries.map {
                Pair(
                    interpreter.getOutputTensor(it.key)?.name() ?: "null",
                    FloatArray(interpreter.getOutputTensor(it.key).numElements()).apply {
                        (it.value as? ByteBuffer)?.rewind()
                        (it.value as? ByteBuffer)?.asFloatBuffer()?.get(this)
                    }
                )
            }
        }?.toMap()?.mapKeys {
            if (!it.key.endsWith(":0")) "${it.key}:0"
            else it.key
        } ?: emptyMap()
    }

    /**
     * Needs a loaded session, because the shape lookup fails with a NullPointerException
     * otherwise. The output uses output tensor 0's shape and is always FLOAT32.
     */
    fun runImage(image: TensorImage): TensorBuffer {
        // Get model output shape
        val outputTensor = session?.interpreter?.getOutputTensor(0)
        val numClasses = outputTensor!!.shape()
        val output = TensorBuffer.createFixedSize(numClasses, DataType.FLOAT32)

        // Pass the image to the model
        val startTime2 = System.currentTimeMillis()
        session?.interpreter?.run(image.buffer, output.buffer)
        val tag = LogUtil.getTag()
        if (LogUtil.isEnabled) {
            Log.d(tag, "Took ${System.currentTimeMillis() - startTime2} ms")
        }
        return output
    }

    /**
     * The input shape must have more than two dimensions. For [1, 224, 224, 3], height is index 1
     * (224) and width is index 2 (224).
     */
    fun getInputHeight(): Int? = getInputShape()?.takeIf { it.count() > 2 }?.get(1)

    fun getInputShape(): IntArray? = session?.interpreter?.getInputTensor(0)?.shape()

    fun getInputWidth(): Int? = getInputShape()?.takeIf { it.count() > 2 }?.get(2)

    /**
     * Returns true from a createSession call that produced a session until release is called.
     */
    fun isLoaded(): Boolean = session != null
}
