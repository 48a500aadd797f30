/*
 * Loads a TensorFlow Lite model into an interpreter and runs inference on it. loadModel gets a
 * memory-mapped model in one of two ways: from a path or asset through FileUtil, or, when
 * fromAssets is set, by unzipping through a Koin-provided FileExtractor and mapping the result. It
 * then picks an optional GPU delegate and keeps the interpreter and that delegate together in one
 * wrapper field. The run methods and getInputShape read that shared field, so loadModel must
 * succeed first. release closes both and clears the field, after which isLoaded reports false.
 */
package app.inference

import android.content.Context
import android.util.Log
import app.mlmodel.MlModelHolder
import usecase.ModelType
import app.tflite.TfLiteModelWrapper
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.model.HardwareComponent
import com.motorola.aiservices.domain.model.ModelConfig
import com.motorola.aiservices.domain.modelextractor.FileExtractor
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.tensorflow.lite.DataType
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.Tensor
import org.tensorflow.lite.gpu.CompatibilityList
import org.tensorflow.lite.gpu.GpuDelegate
import org.tensorflow.lite.gpu.GpuDelegateFactory
import org.tensorflow.lite.support.common.FileUtil
import org.tensorflow.lite.support.image.TensorImage
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer

class TfLiteModelRunner(val context: Context) : KoinComponent {

    /**
     * Null until a load yields a model buffer, and again after release; while null, most methods
     * do nothing or return null or empty, but runImage needs it set.
     */
    private var interpreter: TfLiteModelWrapper? = null

    /**
     * Resolved from Koin only on the first extraction; SYNCHRONIZED makes concurrent first calls
     * share one instance.
     */
    private val lazyDelegate: Lazy<FileExtractor> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get()
    }

    fun isLoaded(): Boolean = interpreter != null

    /**
     * Clears the model's variable tensors without reloading it; does nothing when no model is
     * loaded.
     */
    fun reset() {
        interpreter?.interpreter?.resetVariableTensors()
    }

    @Suppress("LongParameterList")
    suspend fun loadModel(
        useCase: ModelType,
        assetName: String,
        filePath: String = "",
        useXnnpack: Boolean = false,
        numThreads: Int = 4,
        useGpu: Boolean = false,
        allowBufferHandleOutput: Boolean = true,
        fromAssets: Boolean = false,
        outputName: String = "",
        sizeBytes: Long = 0
    ): TfLiteModelWrapper? {
        // A non-blank filePath wins over assetName: filePath "" with assetName "m.tflite" maps
        // "m.tflite" through FileUtil. The fromAssets branch can return null, which is handled
        // below.
        val modelBuffer = if (!fromAssets) {
            FileUtil.loadMappedFile(context, filePath.ifBlank { assetName })
        } else {
            extractModel(
                assetName,
                outputName,
                sizeBytes
            )
        }
        val mlHolder = MlModelHolder(
            context,
            useCase,
            modelBuffer
        )

        mlHolder.threadCount = numThreads
        mlHolder.useXnnpack = useXnnpack
        mlHolder.useGpuDelegateEnabled = useGpu
        mlHolder.allowBufferHandleOutput = allowBufferHandleOutput

        // Per-use-case settings; they only matter when useGpu is false.
        val modelConfigurations: ModelConfig =
            mlHolder.getModelConfigurations.invoke(mlHolder.useCaseMapper.toUseCase(useCase))
        val gpuDelegateRequested = mlHolder.useGpuDelegateEnabled
        // An explicit GPU request takes the device's best options and ignores the config.
        // Otherwise preferredHardware decides: GPU builds options, and CPU, AUDIO and SYNC get no
        // delegate.
        val gpuDelegate = when {
            gpuDelegateRequested -> {
                val compatibilityList = CompatibilityList()
                GpuDelegate(compatibilityList.bestOptionsForThisDevice)
            }

            else -> {
                when (modelConfigurations.preferredHardware) {
                    HardwareComponent.GPU -> {
                        val delegateOptions = GpuDelegateFactory.Options().apply {
                            // Serialization caches delegate data under cacheDir, keyed by the use
                            // case's tag.
                            if (modelConfigurations.doGpuSerialization) {
                                setSerializationParams(
                                    context.cacheDir.path,
                                    mlHolder.useCaseMapper.toTag(useCase).value
                                )
                            }
                            // A null setting leaves the delegate's default precision behaviour.
                            modelConfigurations.allowPrecisionLoss?.let {
                                setPrecisionLossAllowed(
                                    it
                                )
                            }
                        }

                        GpuDelegate(delegateOptions)
                    }

                    HardwareComponent.CPU,
                    HardwareComponent.AUDIO,
                    HardwareComponent.SYNC -> null
                }
            }
        }

        // The delegate is added only when one was built; the thread, XNNPACK and buffer-handle
        // settings come from the holder fields set above.
        val interpreterOptions = Interpreter.Options().apply {
            gpuDelegate?.let {
                addDelegate(it)
            }
            setNumThreads(mlHolder.threadCount)
            setUseXNNPACK(mlHolder.useXnnpack)
            setAllowBufferHandleOutput(mlHolder.allowBufferHandleOutput)
        }
        // With no buffer, the delegate already created is closed here because no wrapper will own
        // it. Otherwise the wrapper owns it and release closes it.
        interpreter = if (modelBuffer != null) {
            TfLiteModelWrapper(
                Interpreter(
                    modelBuffer,
                    interpreterOptions
                ),
                gpuDelegate
            )
        } else {
            gpuDelegate?.close()
            null
        }
        return interpreter
    }

    /**
     * Returns null when the extractor gives back an empty path or the mapping fails.
     */
    suspend fun extractModel(assetName: String, outputName: String, sizeBytes: Long): MappedByteBuffer? {
        if (Logger.DEBUG) Log.d(Logger.tag, "readFromInternalStorage - $assetName")

        val modelPath =
            lazyDelegate.value.unzipFromAssets(
                assetName,
                outputName,
                sizeBytes
            )

        val modelFile = if (modelPath.isNotEmpty() && modelPath.length > 0) {
            val file = this.getMappedByteBufferFromFile(modelPath)
            file
        } else {
            Log.e(Logger.tag, "TFLite decompressing failed!")
            null
        }
        return modelFile
    }

    /**
     * The whole file is mapped read-only on the IO dispatcher. The mapping stays usable after use
     * closes the stream, since a mapped buffer does not depend on its channel. Any exception
     * yields null.
     */
    private suspend fun getMappedByteBufferFromFile(modelFilePath: String): MappedByteBuffer? =
        withContext(Dispatchers.IO) {
            if (Logger.DEBUG) Log.d(Logger.tag, "getMappedByteBufferFromFile - $modelFilePath")

            try {
                val modelFile = File(modelFilePath)
                FileInputStream(modelFile).use { fileInputStream ->
                    val fileChannel = fileInputStream.channel
                    fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, fileChannel.size())
                }
            } catch (e: Exception) {
                Log.e(Logger.tag, "Getting MappedByteBuffer from file failed with exception: $e")
                null
            }
        }

    fun runImage(inputs: TensorImage): TensorBuffer {
        val outputTensor: Tensor? = interpreter?.interpreter?.getOutputTensor(0)
        // Sized from output tensor 0 and always FLOAT32, whatever the tensor's own type: shape [1,
        // 1001] gives 1001 floats.
        val outputBuffer = TensorBuffer.createFixedSize(outputTensor!!.shape(), DataType.FLOAT32)

        val start = System.currentTimeMillis()
        interpreter?.interpreter?.run(inputs.buffer, outputBuffer.buffer)

        logElapsed(start)
        return outputBuffer
    }

    fun runModel(inputs: Map<String, FloatArray>): Map<String, FloatArray> {
        // Each input is found by name with ":0" stripped, so "input:0" looks up "input". Its float
        // values are written into a buffer shaped by that tensor. A value longer than the tensor
        // overflows the buffer and throws. Buffers are sorted by input index because the run call
        // takes inputs by position. The 1-byte placeholders when nothing is loaded are never run,
        // because outputBuffer becomes null below.
        val inputBuffer = interpreter?.interpreter?.let { interpreter ->
            inputs.entries.map { rawEntry ->
                // Remove ":0" if it's present in key
                val key = rawEntry.key.let { k ->
                    if (k.endsWith(":0")) k.substring(0, k.length - 2) else k
                }
                val inputIndex = interpreter.getInputIndex(key)
                val inputTensor = interpreter.getInputTensor(inputIndex)
                val tensor = TensorBuffer.createFixedSize(inputTensor.shape(), inputTensor.dataType())
                val buffer = tensor.buffer
                val fb = buffer.asFloatBuffer()
                fb.put(rawEntry.value)
                inputIndex to buffer
            }.sortedBy { it.first }.map { it.second }.toTypedArray()
        } ?: Array(inputs.keys.size) { ByteBuffer.allocateDirect(1) }

        var outputBuffer: HashMap<Int, Any>? = HashMap()

        // One buffer per output index, sized and typed from that output tensor.
        interpreter?.interpreter?.let { interpreter ->
            val outTensorCount = interpreter.outputTensorCount
            (0 until outTensorCount).map {
                val outputTensor = interpreter.getOutputTensor(it)
                val newOutputBuffer =
                    TensorBuffer.createFixedSize(outputTensor.shape(), outputTensor.dataType())
                outputBuffer?.put(
                    it,
                    newOutputBuffer.buffer
                )
            }
        } ?: run {
            outputBuffer = null
        }

        val start = System.currentTimeMillis()

        if (outputBuffer != null) {
            try {
                // Only IllegalArgumentException, such as a shape mismatch, is caught here. It
                // turns the result into an empty map; other exceptions propagate.
                interpreter?.interpreter?.runForMultipleInputsOutputs(inputBuffer, outputBuffer)
            } catch (e: IllegalArgumentException) {
                Log.e(TfLiteModelRunner::class.java.simpleName, "Error executing model: ${e.message}. Input data: $inputs")
                outputBuffer = null
            }
        }

        // Logs elapsed time even when the run was skipped.
        logElapsed(start)
        var result: Map<String, FloatArray>? = null
        if (outputBuffer != null) {
            try {
                result = interpreter?.interpreter?.let { interpreter ->
                    outputBuffer?.entries?.map {
                        val tensor = interpreter.getOutputTensor(it.key)
                        // Output names get ":0" added so keys match the input naming style:
                        // "logits" becomes "logits:0".
                        val name = tensor?.name().toString().let { t ->
                            if (!t.endsWith(":0")) "$t:0"
                            else t
                        }
                        // The buffer is rewound before reading because the run leaves its position
                        // moved. A value that is not a ByteBuffer leaves the array as zeros.
                        val newOutputArray = FloatArray(interpreter.getOutputTensor(it.key).numElements())
                        (it.value as? ByteBuffer)?.rewind()
                        (it.value as? ByteBuffer)?.asFloatBuffer()?.get(newOutputArray)
                        Pair(name, newOutputArray)
                    }?.toMap()
                }?.toMutableMap()
            } catch (e: Exception) {
                Log.e(TfLiteModelRunner::class.java.simpleName, "Error getting outputs: ${e.message}")
            }
        }

        // return empty map for safety
        return result ?: emptyMap()
    }

    /**
     * The caller owns outputBuffer and reads results from it. Failures are only logged, so on
     * error the caller's map is left as the failed run left it.
     */
    fun runSignature(inputs: Map<String, Any>, outputBuffer: HashMap<String, Any>, key: String) {
        val start = System.currentTimeMillis()
        try {
            interpreter?.interpreter?.runSignature(inputs, outputBuffer, key)
            logElapsed(start)
        } catch (e: Exception) {
            Log.e(TfLiteModelRunner::class.java.simpleName, "Error while executing model: ${e.message}. Input data: $inputs", e)
        }
    }

    /**
     * Each top-level element of inputArray is one model input, given by position. Unlike the other
     * run methods, exceptions here propagate to the caller.
     */
    fun runBatch(inputArray: Array<Array<Array<Array<FloatArray>>>>, modelOutput: HashMap<Int, Any>) {
        val start = System.currentTimeMillis()
        interpreter?.interpreter?.runForMultipleInputsOutputs(inputArray, modelOutput)
        logElapsed(start)
    }

    /**
     * Shape of input 0 only; null when no model is loaded.
     */
    fun getInputShape(): IntArray? {
        return interpreter?.interpreter?.getInputTensor(0)?.shape()
    }

    /**
     * Closes the interpreter before the delegate it ran on. The field is cleared even when closing
     * throws, so isLoaded becomes false either way.
     */
    fun release() {
        try {
            interpreter?.interpreter?.close()
            interpreter?.delegate?.close()
        } catch (e: Exception) {
            Log.e(TfLiteModelRunner::class.java.simpleName, "Error releasing model: ${e.message}")
        }
        interpreter = null
    }

    private fun logElapsed(startTime: Long) {
        // Timing is logged only in debug builds of Logger.
        if (Logger.DEBUG) Log.d(Logger.tag, "Took ${System.currentTimeMillis() - startTime} ms")
    }
}
