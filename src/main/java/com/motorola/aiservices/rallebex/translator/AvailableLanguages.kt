package com.motorola.aiservices.rallebex.translator

/**
 * Languages enum and a function that can extract the
 * language symbol (equivalent to locals)
 */

enum class AvailableLanguages {
    English,
    Chinese,
    Spanish,
    French,
    Other;

    companion object {
        /**
         * [AvailableLanguages] enum which can be passed to [gatherLanguageSymbol] to determine
         * the ISO symbol of the language (equivalent to the getLocal symbol)
         */
        fun gatherLanguageSymbol(language: AvailableLanguages): String {
            // Other has no symbol of its own and falls back to "en".
            return when (language) {
                English -> "en"
                Chinese -> "zh"
                Spanish -> "es"
                French -> "fr"
                Other -> null
            } ?: "en"
        }
    }
}
