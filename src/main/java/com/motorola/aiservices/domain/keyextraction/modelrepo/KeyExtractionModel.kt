package com.motorola.aiservices.domain.keyextraction.modelrepo

/**
 * The model side of key extraction, as RalleBexModelImpl serves it.
 */
interface KeyExtractionModel {
    suspend fun performRalleBex(text: String): List<String>
    suspend fun performKeySentenceExtraction(text: String): List<String>
    suspend fun setLanguage(languageTag: String): String
    suspend fun translate(locale: String): String
}
