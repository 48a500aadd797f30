/*
 * Serves language-identifier requests that arrive as Messages. parseParams takes the text out of
 * the request Bundle through LanguageIdentifierParser, and handleRequest runs it on the injected
 * LanguageIdentifier when the message code matches. buildResponse then wraps the returned string
 * in a Bundle under "result". Any other message code raises IllegalArgumentException.
 */
package com.motorola.aiservices.controller.languageidentifier

import android.os.Bundle
import android.os.Message
import androidx.core.os.bundleOf
import app.coroutines.CoroutineScopeHolder
import aiservice.messenger.AiRequestHandler
import com.motorola.aiservices.controller.languageidentifier.model.LanguageIdentifierParser
import com.motorola.aiservices.core.annotation.HardCouplingMethod
import com.motorola.aiservices.domain.model.AiUseCase

class LanguageIdentifierHandler(
    private val languageIdentifier: LanguageIdentifier,
    private val parser: LanguageIdentifierParser,
    scopeProvider: CoroutineScopeHolder,
) : AiRequestHandler<String, String>(scopeProvider) {

    override val intentAction: String get() = INTENT_ACTION

    @HardCouplingMethod
    override fun resolveUseCase(what: Int): AiUseCase = AiUseCase.LANGUAGE_IDENTIFIER

    override suspend fun handleRequest(what: Int, params: String, msg: Message): String =
        when (what) {
            // Only code 1 is accepted; for example, what = 2 falls to the else branch and throws.
            MSG_RUN_LANGUAGE_IDENTIFIER -> languageIdentifier.performLanguageIdentifier(params)
            else -> throw IllegalArgumentException("Invalid request")
        }

    override fun parseParams(bundle: Bundle): String = parser.parse(bundle)

    override fun buildResponse(params: String, result: String): Bundle =
        bundleOf(KEY_RESULT to result)

    companion object {
        internal const val MSG_RUN_LANGUAGE_IDENTIFIER = 1
        internal const val KEY_RESULT = "result"
        internal const val INTENT_ACTION = "com.motorola.aiservice.LANGUAGE_IDENTIFIER"
    }
}
