/*
 * Drives the handwriting shape recognizer. init stores the shared application context, picks a
 * recognition mode and starts a result dispatcher whose callback sets isInitialized. recognize
 * converts app lines to the SDK form, runs the recognizer and maps the type and lines back,
 * falling back to the input when the engine fails. release clears the flag and resets the mode to
 * None.
 */
package com.motorola.aiservices.dortanor

import android.content.Context
import android.util.Log
import appcontext.AppContextHolder
import callback.RecognitionCallback
import com.lenovo.device.HWRec.authentication.NativeAuthen
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.dortanor.mapper.LinesMapper
import com.motorola.aiservices.dortanor.mapper.TypeMapper
import java.security.InvalidParameterException
import java.util.Date
import logging.Logger2
import app.manager.ClientManager
import app.manager.ResultDispatcher
import app.manager.DortaNorException
import app.mode.RecognitionMode
import app.rendarix.DortaNorLine2
import app.rendarix.DortaNorResult2
import app.rendarix.ShapeType

internal class ShapeSdk(
    private val context: Context,
    private val hwRecShape: ClientManager,
    private val linesMapper: LinesMapper,
    private val typeMapper: TypeMapper,
) {

    /**
     * Only the init callback and release write this flag, so it holds the last reported init
     * outcome rather than whether init was called.
     */
    var isInitialized: Boolean = false
        private set

    fun init() {
        val recognitionCallback = object : RecognitionCallback {
            override fun onError(e: DortaNorException) {
                isInitialized = false
                val tag = Logger.tag
                Log.e(tag, "HWRec init fail, errorCode: ${e.message}")
            }

            override fun onSuccess(initResult: RecognitionMode?) {
                val tag = Logger.tag
                if (Logger.DEBUG) {
                    Log.d(tag, "HWRec init success")
                }
                isInitialized = true
            }
        }
        Logger2.getInstance().log(4, "d", "Version date: " + Date())
        if (context == null) {
            throw InvalidParameterException()
        }
        val applicationContext = context.applicationContext
        // The lock on the holder class stops concurrent init calls from creating two
        // AppContextHolder instances; a holder that already exists is kept.
        synchronized(AppContextHolder::class.java) {
            if (AppContextHolder.instance == null) {
                AppContextHolder.instance = AppContextHolder(applicationContext)
            }
        }
        // The mode starts at None and changes only if the native check below allows local
        // recognition.
        hwRecShape.mode = RecognitionMode.None
        val logLevel = Logger2.getInstance().logLevel
        NativeAuthen.setContext(context.applicationContext, logLevel)
        // Local recognition is used when the native authentication allows it
        if (NativeAuthen.isLocalAvaliable()) {
            hwRecShape.mode = RecognitionMode.LocalOnly
        }
        // The callback passed here is what sets isInitialized, so init itself returns without
        // setting the flag.
        ResultDispatcher(hwRecShape, recognitionCallback).start()
    }

    fun recognize(src: List<DortaNorLine2>, width: Int, height: Int): DortaNorResult2 {
        val tag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(tag, "recognize")
        }
        val nativeRecognitionLines = linesMapper.toSdk(src)
        // A DortaNorException from the engine is logged and turned into null so the fallbacks
        // below apply; other exception types propagate to the caller.
        val nativeRecognitionResult = try {
            ClientManager.getInstance().getRecognizer()
                .recognize(nativeRecognitionLines, width, height)
        } catch (e: DortaNorException) {
            val errorTag = Logger.tag
            Log.e(errorTag, "Error running shape engine: ${e.message}")
            null
        }
        // If the engine threw, the result is ShapeType.UNKNOWN with a new ArrayList copy of src.
        // If it returned a type but no lines, the mapped type is kept and the src lines are
        // returned.
        val shapeType = nativeRecognitionResult?.first
            ?.let { typeMapper.toModel(it) }
            ?: ShapeType.UNKNOWN
        val modelLines = nativeRecognitionResult?.second
            ?.let { linesMapper.toModel(it, shapeType) }
            ?: ArrayList(src)
        return DortaNorResult2(shapeType, modelLines)
    }

    fun release() {
        // Clearing this makes DortaNorSourceImpl.isLoaded return false at once, even before that
        // class resets its own flag.
        isInitialized = false
        hwRecShape.mode = RecognitionMode.None
    }

}
