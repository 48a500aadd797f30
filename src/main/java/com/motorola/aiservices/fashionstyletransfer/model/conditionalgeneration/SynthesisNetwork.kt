/*
 * Turns a 512-value style vector into a 512x512 bitmap by running an ONNX model, loaded from the
 * raw resource teacher, through ONNX Runtime. setup() builds the session and must run before
 * applyPrediction; until then, and again after release(), applyPrediction returns a black bitmap.
 * Each prediction pairs the style vector with 16 fresh random noise values and runs the session.
 * processResult then min-max scales the chosen output to 0..255 in planar order, and
 * floatArrayToMat interleaves it into an 8-bit three-channel Mat, which is turned into a Bitmap.
 * When inference fails, the error is logged and a solid-colored 512x512 bitmap is returned instead
 * of throwing.
 */
package com.motorola.aiservices.fashionstyletransfer.model.conditionalgeneration

import ai.onnxruntime.OnnxTensor
import ai.onnxruntime.OrtEnvironment
import ai.onnxruntime.OrtSession
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.fashionstyletransfer.R
import com.motorola.aiservices.fashionstyletransfer.model.OpencvUtils
import java.io.InputStream
import java.nio.FloatBuffer
import java.util.Random
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc

class SynthesisNetwork(
    private val context: Context,
    private var ortEnvironment: OrtEnvironment,
) : OpencvUtils() {
    /**
     * Stream over the raw model resource. It is opened in setup and read in full when the session
     * is built, but it is only closed in release.
     */
    private lateinit var modelFile: InputStream
    private lateinit var ortSession: OrtSession
    /**
     * Gates applyPrediction. It is false until setup completes and again after release.
     */
    private var isModelLoaded: Boolean = false

    fun setup() {
        modelFile = context.resources.openRawResource(R.raw.teacher)
        ortSession = createORTSession()
        isModelLoaded = true
    }

    private fun createORTSession(): OrtSession {
        val timeStart: Long = System.currentTimeMillis()
        // Reads the whole model into memory; the session is created from these bytes.
        val modelBytes = modelFile.readBytes()
        val sessionOptions: OrtSession.SessionOptions = OrtSession.SessionOptions()
        val session: OrtSession = ortEnvironment.createSession(modelBytes, sessionOptions)
        val timeEnd: Long = System.currentTimeMillis()
        val elapsedTimeMs: Long = timeEnd - timeStart
        if (Logger.DEBUG) Log.d(Logger.tag, "Synthesis Network initialization: $elapsedTimeMs")
        sessionOptions.close()
        return session
    }

    /**
     * Expects planar data (all R values, then all G, then all B) of at least 512*512*3 values in
     * 0..255. For example, with channelSize 262144, pixel k takes elements k, 262144+k and
     * 524288+k, which become bytes 3k, 3k+1 and 3k+2 of the Mat.
     */
    private fun floatArrayToMat(floatArray: FloatArray): Mat {

        // Planar input: one third of the array per channel
        val channelSize = floatArray.size / THREE

        var rChs = floatArray.slice(0..<channelSize).toFloatArray()

        var gChs = floatArray.slice(channelSize..<channelSize*2).toFloatArray()

        var bChs = floatArray.slice(channelSize*2..<channelSize*3).toFloatArray()

        var concatedChannels = FloatArray(floatArray.size)
        var concatedChannelsIndex = 0

        for(index in 0..<channelSize){
            concatedChannels[concatedChannelsIndex] = rChs[index]
            concatedChannelsIndex++
            concatedChannels[concatedChannelsIndex] = gChs[index]
            concatedChannelsIndex++
            concatedChannels[concatedChannelsIndex] = bChs[index]
            concatedChannelsIndex++
        }



        val timeStart1 = System.currentTimeMillis()

// h,w,ch
        val mat: Mat = Mat(MODEL_SIZE, MODEL_SIZE, CvType.CV_8UC3)

        val flattenedArray: ByteArray = ByteArray(MODEL_SIZE * MODEL_SIZE * THREE)

        for (i in 0..<MODEL_SIZE * MODEL_SIZE * THREE) {
            val floatValue = concatedChannels[i]
            // Truncates rather than rounds, so 127.9 becomes 127. toByte keeps the low 8 bits, so
            // 200 is stored as -56 and the CV_8U Mat reads it back as 200. Values from
            // processResult stay within 0..255.
            val clippedValue = floatValue.toInt()
            flattenedArray[i] = clippedValue.toByte()
        }


        // A single put at (0,0) fills all 512 rows because the array holds exactly 512*512*3
        // bytes.
        mat.put(0, 0, flattenedArray)
        val resultMat = mat
        // Swaps the first and third channels in place, so pixels written as R,G,B end up stored as
        // B,G,R.
        Imgproc.cvtColor(resultMat, resultMat, Imgproc.COLOR_BGR2RGB)
        val timeEnd1 = System.currentTimeMillis()
        val elapsedTimeMs1 = timeEnd1 - timeStart1
        if (Logger.DEBUG) Log.d(Logger.tag, "Super  custom mat creation took $elapsedTimeMs1 ms")
        return  resultMat
    }


    /**
     * Returns sixteen uniform values in [0,1), matching the 1x1x1x4x4 noise input. Because each
     * call uses a new unseeded Random, the same style vector yields different images.
     */
    private fun generateNoise(): FloatArray {

        val random = Random()
        val randomFloats = FloatArray(16)

        for (i in 0 until 16) {
            randomFloats[i] = random.nextFloat()
        }

        return randomFloats

    }



    /**
     * Expects result[0] to hold three channels of 512x512 values. The y loop is outermost and
     * reads result[0][ch][x][y], so r[k*512+j] holds result[0][0][j][k]; the last tensor index
     * advances slowest in the planar arrays.
     */
    private fun processResult(result:Array<Array<Array<FloatArray>>>): FloatArray {
        val r: FloatArray = FloatArray(MODEL_SIZE * MODEL_SIZE)
        val g: FloatArray = FloatArray(MODEL_SIZE * MODEL_SIZE)
        val b: FloatArray = FloatArray(MODEL_SIZE * MODEL_SIZE)


        // Because of these seeds, a channel's max is never below 0 and its min is never above 1.
        // For example, a channel whose values all lie in -0.9..-0.1 still reports max 0.
        var maxList = floatArrayOf(0f, 0f, 0f)
        var minList = floatArrayOf(1f, 1f, 1f)

        var flattedArray = FloatArray(MODEL_SIZE * MODEL_SIZE * THREE)
        var flattedArrayIndex = 0
        var rIndex = 0
        var gIndex = 0
        var bIndex = 0

        run {
            var y = 0
            while (y < MODEL_SIZE) {
                var x = 0
                while (x < MODEL_SIZE) {
                    var ch = 0
                    while (ch < THREE) {
                        val value: Float = result[0][ch][x][y]
                        when (ch) {
                            0 -> {
                                r[rIndex] = value
                                rIndex++
                                if (value > maxList[0]) maxList[0] = value
                                if (value < minList[0]) minList[0] = value
                                flattedArray[flattedArrayIndex] = value
                                flattedArrayIndex++
                            }
                            1 -> {
                                g[gIndex] = value
                                gIndex++
                                if (value > maxList[1]) maxList[1] = value
                                if (value < minList[1]) minList[1] = value
                                flattedArray[flattedArrayIndex] = value
                                flattedArrayIndex++
                            }
                            else -> {
                                b[bIndex] = value
                                bIndex++
                                if (value > maxList[2]) maxList[2] = value
                                if (value < minList[2]) minList[2] = value
                                flattedArray[flattedArrayIndex] = value
                                flattedArrayIndex++
                            }
                        }
                        ch++
                    }
                    x++
                }
                y++
            }
        }



        // Uses one range shared by all three channels, which keeps their relative balance. For
        // example, min -1 and max 1 map a value of 0 to 0.5, and then to 127.5.
        val minValue = minList.minOrNull() ?: -1.0f
        val maxValue = maxList.maxOrNull() ?: 1.0f

        val normalizedR = r.map { (it - minValue) / (maxValue - minValue) }.toFloatArray()
        val normalizedG = g.map { (it - minValue) / (maxValue - minValue) }.toFloatArray()
        val normalizedB = b.map { (it - minValue) / (maxValue - minValue) }.toFloatArray()

        // Concatenation keeps the planar R, G, B layout that floatArrayToMat slices apart.
        val rgbChannels = normalizedR + normalizedG + normalizedB

        val rgbChannels1 = rgbChannels.map { it * MAX_PIXEL_VALUE }.toFloatArray()

        return rgbChannels1
    }


    /**
     * The 1x512 shape means the style vector must hold exactly 512 floats. Returns a 512x512
     * bitmap, or a black one if setup has not run or anything during inference throws.
     */
    fun applyPrediction(floatArray: FloatArray): Bitmap {
        if (isModelLoaded) {
            val start: Long = System.nanoTime()



            val timeStart: Long = System.currentTimeMillis()
            val floatBufferInputData1: FloatBuffer = FloatBuffer.wrap(floatArray)
            val floatBufferInputData2: FloatBuffer = FloatBuffer.wrap(generateNoise())
            val shape1: LongArray = longArrayOf(1, 512)
            val shape2: LongArray = longArrayOf(1, 1, 1, 4, 4)
            val env: OrtEnvironment = OrtEnvironment.getEnvironment()
            val total: Double = (System.nanoTime() - start) / 1E6
            if (Logger.DEBUG) Log.d(Logger.tag, "Conditional Generation preprocessing time: $total")


            try {
                env.let { env ->
                    (OnnxTensor.createTensor(env, floatBufferInputData1, shape1)).use { inputData ->
                        OnnxTensor.createTensor(
                            env,
                            floatBufferInputData2,
                            shape2
                        ).use { inputData2 ->
                            val inputMap = HashMap<String, OnnxTensor>()
                            // These keys must match the model's input names.
                            inputMap["noise"] = inputData2
                            inputMap["style"] = inputData
                            // The inline use blocks still close the result and both tensors when
                            // the code returns from inside them.
                            val output = ortSession.run(inputMap)
                            output.use { output ->
                                if (output != null) {

                                    // Takes session output 16 as the image, shaped
                                    // [1][3][512][512] as processResult reads it.
                                    @Suppress("UNCHECKED_CAST")
                                    val rgbData: Array<Array<Array<FloatArray>>> =
                                        output.get(IMG_OUTPUT_INDEX)?.value as Array<Array<Array<FloatArray>>>
                                    val floatArray = processResult(rgbData)
                                    var resultBitmap = floatArrayToMat(floatArray)
                                    Imgproc.cvtColor(resultBitmap, resultBitmap, Imgproc.COLOR_BGRA2BGR)
                                    return resultBitmap.toBitmap()

                                }
                            }
                        }
                    }
                }
                // Reached only when run yields a null result, because every other path returns
                // above or throws into the catch. This path answers with a blue bitmap.
                val timeEnd: Long = System.currentTimeMillis()
                val elapsedTimeMs: Long = timeEnd - timeStart
                if (Logger.DEBUG) Log.d(
                    Logger.tag,
                    "Feature extractor inference: $elapsedTimeMs"
                )
                if (Logger.DEBUG) Log.d(Logger.tag, "Feature debug end: " + System.currentTimeMillis())
                return createBitmapWithColor(Color.BLUE)
            } catch (ex: java.lang.Exception) {
                // Any exception ends here, including a failed cast of the output, and is answered
                // with a black bitmap. Callers therefore never see a thrown error.
                Log.e(Logger.tag, "onnx detection failed: ${ex.message}")
                return createBitmapWithColor(Color.BLACK)
            }
        } else {
            Log.e(Logger.tag, "${SynthesisNetwork::class.java} not loaded!")
            return createBitmapWithColor(Color.BLACK)
        }
    }

    /**
     * Builds a fallback image at model resolution, ARGB_8888, filled with one color.
     */
    private fun createBitmapWithColor(color: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(MODEL_SIZE, MODEL_SIZE, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(color)
        return bitmap
    }

    /**
     * setup must have run first because modelFile is lateinit. Afterwards applyPrediction returns
     * black until setup is called again.
     */
    fun release() {
        modelFile.close()
        // A session that is already closed is only logged, so the flag below is still cleared.
        try {
            ortSession.close()
        } catch (e: IllegalStateException) {
            if (Logger.DEBUG) Log.d(Logger.tag, "session already closed.")
        }
        isModelLoaded = false
    }

    companion object{
        /**
         * Position of the image tensor among the session's outputs.
         */
        private const val IMG_OUTPUT_INDEX = 16
        private const val NOISE_SIZE = 4
        /**
         * Side length of the generated image and of every fallback bitmap.
         */
        private const val MODEL_SIZE = 512
        private const val FEATURE_SIZE = 512
        private const val MAX_PIXEL_VALUE = 255.0f
        private const val ONE_MILLION = 1000000.0
        private const val THREE = 3
    }
}
