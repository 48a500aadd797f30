package com.motorola.aiservices.rallebex.translator

import android.content.Context
import android.os.LocaleList
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.google.mlkit.nl.translate.TranslatorOptions

/**
 * The translator class uses the system language to determine the target
 * language. However, all the captions are expected in English.
 * For a supported system language, the translation model will translate the text
 * into that language.
 */
class Translator(private val context: Context) {
    /**
     * English is the fallback whenever no supported system language is found.
     */
    private var currentLanguage = "en"
    private val mlKitCaptionTranslation = MlKitTranslation()

    companion object {
        // Yields ["en", "zh", "es", "fr", "en"], because Other maps to "en"; the duplicate does
        // not affect the membership checks.
        private val supportedLanguages = AvailableLanguages.entries.map{
            AvailableLanguages.gatherLanguageSymbol(it)
        }
    }

    /**
     * Picks the first system locale if supported, otherwise the first supported one in preference
     * order, otherwise "en". Example: locales [de, fr] give "fr".
     */
    private fun retrieveLanguage(): String {
        val localeList: LocaleList = context.resources.configuration.locales
        val languages: MutableList<String> = mutableListOf()
        for (index in 0 until localeList.size()) {
            languages.add(localeList.get(index).language)
        }
        return if(languages[0] in supportedLanguages){
            languages[0]
        } else {
            languages.firstOrNull { it in supportedLanguages } ?: "en"
        }
    }

    /**
     * Must stay below the property declarations: initializers run in declaration order, and this
     * block needs mlKitCaptionTranslation to exist.
     */
    init {
        currentLanguage = retrieveLanguage()
        setTranslator(currentLanguage)
    }

    /**
     * setTranslator configures the [TranslatorOptions] class responsible for
     * passing the model information that MLKit uses to the MLKit
     * library.
     *
     * Language should be a two letter ISO symbol.
     */
    fun setTranslator(desiredLanguage: String): String {
        if (Logger.DEBUG) {
            Log.d(Logger.tag,"setTranslator:$desiredLanguage")
        }

        var modelOptions: TranslatorOptions? = null
        // The source is always English, and "en" still creates an en-to-en translator, which
        // starts a model download.
        when (desiredLanguage) {
            "en" -> {
                modelOptions =
                    TranslatorOptions.Builder().setSourceLanguage("en").setTargetLanguage("en").build()
            }
            "es" -> {
                modelOptions =
                    TranslatorOptions.Builder().setSourceLanguage("en").setTargetLanguage("es").build()
            }
            "fr" -> {
                modelOptions =
                    TranslatorOptions.Builder().setSourceLanguage("en").setTargetLanguage("fr").build()
            }
            "zh" -> {
                modelOptions =
                    TranslatorOptions.Builder().setSourceLanguage("en").setTargetLanguage("zh").build()
            }
            else -> {
                // For an unsupported language no translator is created. Readiness is posted
                // immediately below, since there is nothing to download.
                currentLanguage = "en"
            }
        }

        if (modelOptions!=null) {
            mlKitCaptionTranslation.setTranslator(modelOptions)
            return desiredLanguage
        }

        mlKitCaptionTranslation.readyToTranslate.postValue(true)
        return currentLanguage
    }

    /**
     * translate the sentence to the MLKit set language once the language model is downloaded,
     * otherwise the sentence is returned unchanged.
     */
    fun translate(sentence: String): String {
        // Both checks are needed: the translator exists as soon as setTranslator runs, but it can
        // translate only after the model download succeeds.
        return if (mlKitCaptionTranslation.mlKitTranslator != null
            && mlKitCaptionTranslation.mlKitLanguageDownloaded){
            mlKitCaptionTranslation.translate(sentence)
        } else {
            sentence
        }
    }
}
