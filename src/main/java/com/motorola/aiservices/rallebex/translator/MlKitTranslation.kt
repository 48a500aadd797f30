/*
 * Wraps one ML Kit translator and reports when its language model is ready to use. setTranslator
 * builds a client from the given options and stores it. It then starts a model download that waits
 * for Wi-Fi; when the download succeeds, it sets mlKitLanguageDownloaded and posts true to
 * readyToTranslate. translate runs the stored client on a sentence and waits for the result. If
 * setTranslator has not been called yet, translate returns an empty string.
 */
package com.motorola.aiservices.rallebex.translator

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.Translator
import com.google.mlkit.nl.translate.TranslatorOptions
import com.motorola.aiservices.core.log.Logger
import java.io.IOException

/**
 * MlKit Translation class is used to implement Google's MLKit translation library
 */

class MlKitTranslation {
    private val tag = MlKitTranslation::class.java.name
    /**
     * Created lazily on first access, and written with postValue because the download success
     * listener may not run on the main thread.
     */
    internal val readyToTranslate: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    internal var mlKitTranslator: Translator? = null
    internal var mlKitLanguageDownloaded = false


    /**
     * Returns null until setTranslator has stored a client; translate then returns an empty
     * string.
     */
    private fun mlKitTranslateTask(sentence: String): Task<String>? {
        val modelTranslator: Translator? = mlKitTranslator
        return modelTranslator?.translate(sentence)
    }

    /**
     * setTranslator creates the translator described by [TranslatorOptions] (source and target language).
     * It downloads the required language Model if not already downloaded.
     */
    fun setTranslator(mlKitTranslateOptions: TranslatorOptions) {
        val translator = Translation.getClient(mlKitTranslateOptions)

        mlKitTranslator = translator

        // With requireWifi, the download waits for a Wi-Fi connection, so mlKitLanguageDownloaded
        // stays false until then.
        val downloadConditions = DownloadConditions.Builder().requireWifi().build()

        val currentTranslator = mlKitTranslator
        if (currentTranslator != null) {
            val downloadTask = currentTranslator.downloadModelIfNeeded(downloadConditions)
            downloadTask.addOnSuccessListener {
                mlKitLanguageDownloaded = true
                readyToTranslate.postValue(true)
                if (Logger.DEBUG) {
                    Log.d(Logger.tag,
                        "ML kit download successful")
                }
            }
            downloadTask.addOnFailureListener {
                Log.e(Logger.tag,
                    "Unable to download ML Kit Language")
            }
        }
    }


    /**
     * translate counts on MLKit library to translate the input caption
     */
    fun translate(sentence: String): String {
        val translationTask = mlKitTranslateTask(sentence)
        var translatedText = ""
        if (translationTask != null) {
            try {
                // Tasks.await blocks the calling thread until the translation task finishes, and
                // it throws if called on the main thread.
                translatedText = Tasks.await(translationTask)
            } catch (e: IOException) {
                translatedText = ""
                Log.e(Logger.tag, e.message.toString())
            }
        }
        return translatedText
    }
}
