package com.motorola.aiservices.rallebex.translator

import Q0.g_2
import U.K7
import X.C8
import X.D5_2
import X.D8
import X.E8
import X.K_2
import X.O7
import X.P5_2
import X.k8
import Z.D4_2
import android.annotation.SuppressLint
import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.internal.mlkit_vision_mediapipe.c0_2
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.M0_2
import com.google.mlkit.nl.translate.internal.TranslateJni
import com.motorola.aiservices.core.log.Logger
import j0.l_2
import j0.m_2
import j0.n_2
import j0.w_2
import java.io.IOException
import java.util.Date
import java.util.concurrent.Executor
import l.v_2
import p1.t_2
import u1.c
import u1.d_2
import v1.b
import v1.h_2
import v1.i

/**
 * MlKit Translation class is used to implement Google's MLKit translation library
 */

class MlKitTranslation {
    private val tag = MlKitTranslation::class.java.name
    /**
     * Set with postValue from the download callback and from Translator.setTranslator, so it may
     * be updated from any thread.
     */
    internal val readyToTranslate: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    internal var mlKitTranslator: c? = null
    /**
     * Set only in the download success callback; Translator.translate returns the input unchanged
     * until it is true.
     */
    internal var mlKitLanguageDownloaded = false


    /**
     * Returns null when setTranslator has not created a translator yet.
     */
    private fun mlKitTranslateTask(sentence: String): l_2<String>? {
        val modelTranslator: c? = mlKitTranslator
        return if (modelTranslator != null) {
            D4_2.g(sentence, "Input can't be null")
            val jni: TranslateJni? =
                (modelTranslator as b).d.get() as TranslateJni?
            D4_2.j(
                jni != (null), "Translator has been closed"
            )

            // The start time and readiness flag are read before the task is queued and are handed
            // to the completion listener together with the sentence.
            val startTime = SystemClock.elapsedRealtime()
            val translationNotReady = !jni!!.c.get()
            val local_task = g_2(1, jni, sentence)

            val execute = modelTranslator.f
            val toRun = local_task
            val token = modelTranslator.h.a
            val local_task2 = jni.a(execute, toRun, token)
            local_task2.a(
                i(
                    modelTranslator,
                    sentence,
                    translationNotReady,
                    startTime
                )
            )
            local_task2
        } else null
    }

    /**
     * setTranslator creates the translator described by [d_2] (source and target language).
     * It downloads the required language Model if not already downloaded.
     */
    @SuppressLint("NoOp")
    fun setTranslator(mlKitTranslateOptions: d_2) {
        val translatorFactory = p1.i.c().a(v1.a::class.java) as v1.a
        val optionsBuilder = C.i()
        optionsBuilder.a = mlKitTranslateOptions.a
        optionsBuilder.b = mlKitTranslateOptions.b
        val loggerOptions = O7(optionsBuilder)
        val loggerDependencies = translatorFactory.c
        val logTransport = loggerDependencies.b
        val logDispatcher = loggerDependencies.a
        val translatorLogger = h_2(logDispatcher, logTransport, loggerOptions)

        val translatorJni =
            (translatorFactory.b.b(mlKitTranslateOptions) as TranslateJni)

        val taskExecutor = translatorFactory.e
        // An executor supplied in the options wins over the factory default. Translator always
        // passes null, so the default is used there.
        val executor: Executor = mlKitTranslateOptions.c ?: taskExecutor.a.get() as Executor

        val modelManager = translatorFactory.f
        val context = translatorFactory.a
        val translator =
            b(
                mlKitTranslateOptions,
                context,
                translatorJni,
                translatorLogger,
                executor,
                modelManager
            )
        val releaseAction = j0.r_2(translator, 6)
        val cleaner = translatorFactory.g
        val cleanable = K7.f()
        val cleanerHandle = cleaner.a
        translator.i = p1.c(
            translator,
            cleanerHandle,
            releaseAction,
            cleanable
        )
        (translator.d.get() as TranslateJni).b_2.incrementAndGet()

        val createLogger = translator.e
        val eventBuilder = K_2()
        val translatorEvent = D5_2(eventBuilder)
        val logEvent = v_2()
        logEvent.d = createLogger.d as O7
        logEvent.c = translatorEvent
        createLogger.t(logEvent, P5_2.ON_DEVICE_TRANSLATOR_CREATE)

        val modelLoadLogger = translatorFactory.d
        val logInterval = E8.m
        val commonLogger = modelLoadLogger.a
        val loadDate = Date(System.currentTimeMillis())
        val stopwatch = k8()
        stopwatch.c()
        val completionSource = m_2()
        val logTask = D8(commonLogger, loadDate, logInterval, stopwatch, completionSource)
        val logExecutor = commonLogger.c_2
        logExecutor.execute(logTask)
        val afterLog = C8(commonLogger, 0)
        val logCompletion = completionSource.a
        val continuationTask = w_2()
        val continuation = j0.s_2(logExecutor, afterLog, continuationTask)
        logCompletion.b.c(continuation)
        logCompletion.t()

        // Assigned before the model download starts, so a non-null translator does not by itself
        // mean translation is possible.
        mlKitTranslator = translator

        val downloadConditions = o1.b(true)

        val currentTranslator = mlKitTranslator
        if (currentTranslator != null) {
            val downloader = currentTranslator as b
            p1.h_2.b
            val downloadTask = downloader.g.n(t_2.INSTANCE, c0_2(11, downloader, downloadConditions))
            // On success the flag is set before readyToTranslate is posted, so observers see the
            // flag already true.
            downloadTask.e(n_2.a) {
                mlKitLanguageDownloaded = true
                readyToTranslate.postValue(true)
                if (Logger.DEBUG) {
                    Log.d(Logger.tag,
                        "ML kit download successful")
                }
            }
            // On failure only an error is logged. readyToTranslate is not posted and
            // mlKitLanguageDownloaded stays false.
            downloadTask.l {
                Log.e(Logger.tag,
                    "Unable to download ML Kit Language")
            }
        }
    }


    /**
     * translate counts on MLKit library to translate the input caption
     */
    @SuppressLint("NoOp")
    fun translate(sentence: String): String {
        // Returns "" when no translator is set or when an IOException is caught; other exceptions
        // propagate.
        val translationTask = mlKitTranslateTask(sentence)
        var translatedText = ""
        if (translationTask != null) {
            try {
                translatedText = M0_2.a(translationTask)
            } catch (e: IOException) {
                translatedText = ""
                Log.e(Logger.tag, e.message.toString())
            }
        }
        return translatedText
    }
}
