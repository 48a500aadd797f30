/*
 * Turns IPC messages for phishing into calls on a [Phishing] implementation. parseParams converts
 * the incoming Bundle to [PhishingParams] through [PhishingParser], handleRequest chooses the
 * operation from the message code, and buildResponse packs the returned [PhishingResult] into a
 * Bundle under "result". The base [AiRequestHandler] receives the coroutine scope holder, and
 * intentAction and resolveUseCase report this handler's fixed action string and use case.
 */
package com.motorola.aiservices.controller.phishing

import android.os.Bundle
import android.os.Message
import androidx.core.os.bundleOf
import app.coroutines.CoroutineScopeHolder
import aiservice.messenger.AiRequestHandler
import com.motorola.aiservices.controller.phishing.model.PhishingParams
import com.motorola.aiservices.controller.phishing.model.PhishingParser
import com.motorola.aiservices.controller.phishing.model.PhishingResult
import com.motorola.aiservices.core.annotation.HardCouplingMethod
import com.motorola.aiservices.domain.model.AiUseCase

/**
 * Translates raw Bundle messages from IPC callers into typed [Phishing] interface calls.
 */
class PhishingHandler(
    private val phishingPrediction: Phishing,
    private val parser: PhishingParser,
    scopeProvider: CoroutineScopeHolder,
) : AiRequestHandler<PhishingParams, PhishingResult>(scopeProvider) {

    /**
     * Message codes 1 to 4 each pick one branch of handleRequest; any other code makes it throw
     * IllegalArgumentException.
     */
    companion object {
        const val KEY_RESULT = "result"
        const val INTENT_ACTION = "com.motorola.aiservice.PHISHING"
        const val MSG_RUN_PHISHING_PREDICTION = 1
        const val MSG_GET_WHITELIST = 2
        const val MSG_PUT_IN_WHITELIST = 3
        const val MSG_REMOVE_FROM_WHITELIST = 4
    }

    /**
     * Executes phishing prediction or whitelist operations.
     *
     * Extracts string lists from parsed parameters for whitelist operations.
     */
    override suspend fun handleRequest(
        what: Int,
        params: PhishingParams,
        msg: Message
    ): PhishingResult = when (what) {
        MSG_RUN_PHISHING_PREDICTION ->
            phishingPrediction.runPhishingPrediction(params)
        // Whitelist branches pass params.data, or an empty list when it is null, and wrap the
        // returned list as the second PhishingResult field with null as the first.
        MSG_GET_WHITELIST ->
            PhishingResult(null, phishingPrediction.getWhitelist(params.data ?: emptyList()))
        MSG_PUT_IN_WHITELIST ->
            PhishingResult(null, phishingPrediction.putInWhitelist(params.data ?: emptyList()))
        MSG_REMOVE_FROM_WHITELIST ->
            PhishingResult(null, phishingPrediction.removeFromWhitelist(params.data ?: emptyList()))
        else -> throw IllegalArgumentException("Invalid request")
    }

    /**
     * Wraps the [PhishingResult] into a [Bundle] under the [KEY_RESULT] key.
     */
    override fun buildResponse(
        params: PhishingParams,
        result: PhishingResult
    ): Bundle = bundleOf(KEY_RESULT to result)

    override fun parseParams(bundle: Bundle): PhishingParams = parser.parse(bundle)

    override val intentAction: String get() = INTENT_ACTION

    /**
     * Returns PHISHING for every message code, whatever the value of what.
     */
    @HardCouplingMethod
    override fun resolveUseCase(what: Int): AiUseCase = AiUseCase.PHISHING
}
