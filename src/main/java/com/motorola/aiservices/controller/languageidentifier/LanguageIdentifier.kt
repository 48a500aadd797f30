/*
 * Contract for a suspendable call that maps one input string to a result string.
 */
package com.motorola.aiservices.controller.languageidentifier

interface LanguageIdentifier {
    suspend fun performLanguageIdentifier(params: String): String
}
