package com.motorola.aiservices.domain.languageidentifier.modelrepo

/**
 * The model side of language identification: the language code of a text.
 */
interface LanguageIdentifierModel {
    suspend fun performLanguageIdentifier(context: String): String
}
