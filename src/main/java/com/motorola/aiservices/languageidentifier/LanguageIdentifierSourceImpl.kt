/*
 * Wraps a LanguageIdentifierModel as a LanguageIdentifierSource. load and release only set or
 * clear a flag that isLoaded reports, logging when Logger.DEBUG is on, while
 * performLanguageIdentifier goes straight to the model without looking at that flag.
 */
package com.motorola.aiservices.languageidentifier

import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.languageidentifier.model.LanguageIdentifierModel
import sources.LanguageIdentifierSource

class LanguageIdentifierSourceImpl(
    private val languageIdentifierModel: LanguageIdentifierModel,
) : LanguageIdentifierSource {

    private var isModelLoaded: Boolean = false

    override fun isLoaded(): Boolean = isModelLoaded

    override suspend fun load() {
        val tag = Logger.tag
        if (Logger.DEBUG) Log.d(tag, "load")
        isModelLoaded = true
    }

    override suspend fun performLanguageIdentifier(input: String): String {
        // The result is whatever string the model returns for the input; this class keeps no
        // cache.
        return languageIdentifierModel.runLanguageIdentifier(input)
    }

    override fun release() {
        val tag = Logger.tag
        if (Logger.DEBUG) Log.d(tag, "release")
        isModelLoaded = false
    }
}
