/*
 * Implements LanguageIdentifier by passing the text straight to the ApplyLanguageIdentifier use
 * case and returning its result unchanged.
 */
package com.motorola.aiservices.controller.languageidentifier

import com.motorola.aiservices.domain.languageidentifier.usecase.ApplyLanguageIdentifier

class LanguageIdentifierImpl(
    private val applyLanguageIdentifier: ApplyLanguageIdentifier,
) : LanguageIdentifier {

    override suspend fun performLanguageIdentifier(params: String): String =
        applyLanguageIdentifier(params)
}
