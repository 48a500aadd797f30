/*
 * Exposes the facade as a LanguageIdentifierModel, passing each request's text to the facade's
 * runOnDispatcher with null params.
 */
package app.languageidentifier.model

import app.languageidentifier.LanguageIdentifierFacade
import com.motorola.aiservices.domain.languageidentifier.modelrepo.LanguageIdentifierModel

class LanguageIdentifierModelAdapter(private val facade: LanguageIdentifierFacade): LanguageIdentifierModel {

    override suspend fun performLanguageIdentifier(context: String): String =
        facade.runOnDispatcher(context, null)
}
