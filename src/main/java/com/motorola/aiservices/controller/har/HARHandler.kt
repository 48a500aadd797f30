/*
 * Serves HAR requests through AiRequestHandler. parseParams turns the Bundle into HARParams with
 * HARParser, handleRequest runs performHAR for message code 1, and buildResponse packs the result
 * into a Bundle.
 */
package com.motorola.aiservices.controller.har

import android.os.Bundle
import android.os.Message

import androidx.core.os.bundleOf

import app.coroutines.CoroutineScopeHolder

import aiservice.messenger.AiRequestHandler

import com.motorola.aiservices.controller.har.model.HARParser
import com.motorola.aiservices.core.annotation.HardCouplingMethod
import com.motorola.aiservices.domain.har.model.HARParams
import com.motorola.aiservices.domain.har.model.HARResult
import com.motorola.aiservices.domain.model.AiUseCase

internal class HARHandler(
    private val har: HAR,
    private val parser: HARParser,
    scopeProvider: CoroutineScopeHolder,
) : AiRequestHandler<HARParams, HARResult>(scopeProvider) {
    override val intentAction = INTENT_ACTION

    override suspend fun handleRequest(
        what: Int,
        params: HARParams,
        msg: Message,
    ) = when (what) {
        // Only MSG_RUN_HAR is accepted; any other what value throws.
        MSG_RUN_HAR -> {
            har.performHAR(params)
        }

        else -> {
            throw IllegalArgumentException("Invalid request")
        }
    }

    override fun parseParams(bundle: Bundle) = parser.parse(bundle)

    /**
     * The reply carries the enum's ordinal under "result", so reordering the HARResult constants
     * changes what clients receive.
     */
    override fun buildResponse(params: HARParams, result: HARResult) = bundleOf(KEY_RESULT to result.ordinal)

    @HardCouplingMethod
    override fun resolveUseCase(what: Int) = AiUseCase.HAR

    companion object {
        internal const val INTENT_ACTION = "com.motorola.aiservice.HAR"
        internal const val MSG_RUN_HAR = 1
        internal const val KEY_RESULT = "result"
    }
}
