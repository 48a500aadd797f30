/*
 * Routes text requests to one of four RalleBex operations, chosen by the message code. parseParams
 * reads the text through RalleBexParser, handleRequest dispatches on what, and buildResponse
 * returns the strings as an array under "result". Single-string results are wrapped in one-element
 * lists so that every branch shares the List<String> result type. Unknown codes raise
 * IllegalArgumentException.
 */
package com.motorola.aiservices.controller.rallebex

import android.os.Bundle
import android.os.Message
import androidx.core.os.bundleOf
import app.coroutines.CoroutineScopeHolder
import aiservice.messenger.AiRequestHandler
import com.motorola.aiservices.controller.rallebex.model.RalleBexParser
import com.motorola.aiservices.core.annotation.HardCouplingMethod
import com.motorola.aiservices.domain.model.AiUseCase

class RalleBexHandler(
    private val ralleBex: RalleBex,
    private val parser: RalleBexParser,
    scopeProvider: CoroutineScopeHolder,
) : AiRequestHandler<String, List<String>>(scopeProvider) {

    override val intentAction: String get() = INTENT_ACTION

    @HardCouplingMethod
    override fun resolveUseCase(what: Int): AiUseCase = AiUseCase.KEY_EXTRACTION

    override suspend fun handleRequest(what: Int, params: String, msg: Message): List<String> =
        when (what) {
            MSG_RUN_KEY_EXTRACTION -> ralleBex.performRalleBex(params)
            MSG_RUN_KEY_SENTENCE_EXTRACTION -> ralleBex.performKeySentenceExtraction(params)
            // Wrapped so the reply keeps one shape: a setLanguage result "en" becomes
            // listOf("en"), then a one-element array in the response.
            MSG_RUN_SET_LANGUAGE -> listOf(ralleBex.setLanguage(params))
            MSG_RUN_TRANSLATE -> listOf(ralleBex.translate(params))
            else -> throw IllegalArgumentException("Invalid request")
        }

    override fun parseParams(bundle: Bundle): String = parser.parse(bundle)

    override fun buildResponse(params: String, result: List<String>): Bundle =
        bundleOf(KEY_RESULT to result.toTypedArray())

    companion object {
        internal const val MSG_RUN_KEY_EXTRACTION = 1
        internal const val MSG_RUN_KEY_SENTENCE_EXTRACTION = 2
        internal const val MSG_RUN_SET_LANGUAGE = 3
        internal const val MSG_RUN_TRANSLATE = 4
        internal const val KEY_RESULT = "result"
        internal const val INTENT_ACTION = "com.motorola.aiservice.KEY_EXTRACTION"
    }
}
