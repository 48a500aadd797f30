package com.motorola.aiservices.controller.languageidentifier.model

import android.os.Bundle

/**
 * Reads the text to identify from the request bundle, as RalleBexParser does for key extraction.
 */
class LanguageIdentifierParser {

    fun parse(bundle: Bundle): String {
        bundle.classLoader = LanguageIdentifierParser::class.java.classLoader
        return bundle.getString(STRING_KEY)
            ?: throw IllegalArgumentException("Invalid String parameter")
    }

    private companion object {
        private const val STRING_KEY = "text"
    }
}
