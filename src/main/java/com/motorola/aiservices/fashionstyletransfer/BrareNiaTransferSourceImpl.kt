/*
 * Adapts ThemesGenerationModel to MisaRoSource by turning each input Bitmap into an OpenCV Mat,
 * calling the model and turning the resulting Mats back into Bitmaps. The native OpenCV library is
 * loaded when the class is initialised, and OpenCVLoader.initDebug is retried before each
 * operation until it succeeds. During runAll, the model's progress LiveData is observed and each
 * value is rebroadcast as an intent limited to the aiservices package. The observer is removed
 * afterwards. LiveData observer changes are made on the main looper, posted there when the caller
 * is on another thread.
 */
package com.motorola.aiservices.fashionstyletransfer

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.Observer
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.fashionstyletransfer.model.ThemesGenerationModel
import brarenia.MisaRoSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.opencv.android.OpenCVLoader
import org.opencv.android.Utils
import org.opencv.core.Mat

class BrareNiaTransferSourceImpl(
    private val themesGenerationModel: ThemesGenerationModel,
    private val context: Context
) : MisaRoSource {

    companion object {
        private const val AI_SERVICES_PACKAGE = "com.motorola.aiservices"
        private const val INTENT_ACTION = "com.motorola.aiservice.FASHION_STYLE_TRANSFER_PROGRESS"

        /**
         * Runs once when the class is initialised; if the library cannot be found,
         * System.loadLibrary throws UnsatisfiedLinkError.
         */
        init {
            System.loadLibrary("opencv_java4")
        }
    }

    /**
     * One observer instance is kept so that removeObserver receives the same object that was
     * passed to observeForever.
     */
    private val progressObserver = Observer<Int> {
        handleProgress(it)
    }
    /**
     * Stays false after a failed initDebug, so the next checkOpenCvLoad call tries again.
     */
    private var openCvLoaded = false

    private fun checkOpenCvLoad() {
        if (!openCvLoaded) {
            initOpenCv()
        }
    }

    private fun handleProgress(progress: Int) {
        // setPackage makes the broadcast explicit, so only components in that package receive it;
        // the extras carry the sender package, a timestamp in epoch milliseconds and the progress
        // value.
        val intent = Intent(INTENT_ACTION)
        if (Logger.DEBUG) Log.d(Logger.tag, "handleProgress. Progress = $progress")
        intent.putExtra("package", AI_SERVICES_PACKAGE)
        intent.putExtra("timestamp", System.currentTimeMillis())
        intent.setPackage(AI_SERVICES_PACKAGE)
        intent.putExtra("progress", progress)
        context.sendBroadcast(intent)
    }

    private fun initOpenCv() {
        openCvLoaded = OpenCVLoader.initDebug()
        if (openCvLoaded) {
            Log.i(Logger.tag, "OpenCV loaded successfully!")
        } else {
            Log.e(Logger.tag, "Failed to load OpenCV")
        }
    }

    private fun startObserving() {
        // LiveData requires observeForever on the main thread; when posted instead, registration
        // happens after this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            themesGenerationModel.progress.observeForever(progressObserver)
        } else {
            Handler(Looper.getMainLooper()).post { themesGenerationModel.progress.observeForever(progressObserver) }
        }
    }

    private fun stopObserving() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            themesGenerationModel.progress.removeObserver(progressObserver)
        } else {
            // Posts to the same main-looper queue as startObserving, so a posted add and a later
            // posted remove run in that order.
            Handler(Looper.getMainLooper()).post { themesGenerationModel.progress.removeObserver(progressObserver) }
        }
    }

    /**
     * createBitmap takes width then height, so cols then rows gives matToBitmap a Bitmap the same
     * size as the Mat.
     */
    private fun Mat.toBitmap(config: Bitmap.Config = Bitmap.Config.ARGB_8888): Bitmap {
        val bitmap = Bitmap.createBitmap(this.cols(), this.rows(), config)
        Utils.matToBitmap(this, bitmap)
        return bitmap
    }

    private fun Bitmap.toMat(): Mat {
        val mat = Mat()
        Utils.bitmapToMat(this, mat)
        return mat
    }

    override suspend fun approachCV(mat: Bitmap): Bitmap {
        checkOpenCvLoad()
        return themesGenerationModel.approach1(mat.toMat()).toBitmap()
    }

    override suspend fun approachGenerative(mat: Bitmap, colorList: List<Int>): Bitmap {
        checkOpenCvLoad()
        // The colour list is copied into a new mutable list, so the caller's list is not handed to
        // the model.
        return themesGenerationModel
            .approachGenerative(mat.toMat(), colorList.toMutableList())
            .toBitmap()
    }

    override suspend fun approachOilPainting(mat: Bitmap): Bitmap {
        checkOpenCvLoad()
        return themesGenerationModel.approach2(mat.toMat()).toBitmap()
    }

    override suspend fun findPatches(param: Bitmap): Pair<List<Bitmap>, List<Int>> {
        checkOpenCvLoad()
        val result = themesGenerationModel.findPatches(param)

        // Only the patch Mats are converted; the second list is passed through unchanged.
        return result.first.map { it.toBitmap() } to result.second
    }

    override fun isLoaded(): Boolean {
        return themesGenerationModel.isModelLoaded
    }

    override suspend fun load() {
        if (Logger.DEBUG) Log.d(Logger.tag, "load")
        themesGenerationModel.load()
        // The model is loaded before OpenCV initialisation is attempted.
        checkOpenCvLoad()
    }

    override fun release() {
        if (Logger.DEBUG) Log.d(Logger.tag, "release")
        themesGenerationModel.release()
        themesGenerationModel.clean()
    }

    override suspend fun runAll(bmp: Bitmap): List<Bitmap> {
        checkOpenCvLoad()
        // The launch is not joined, so the reset to 0 is queued on the main thread while runAll
        // continues at once.
        CoroutineScope(Dispatchers.Main).launch {
            themesGenerationModel.progress.value = 0
        }
        startObserving()
        // finally removes the observer whether inference returns or throws; any exception still
        // reaches the caller.
        val result = try {
            themesGenerationModel.inference(bmp)
        } finally {
            stopObserving()
        }

        return result
    }

}
