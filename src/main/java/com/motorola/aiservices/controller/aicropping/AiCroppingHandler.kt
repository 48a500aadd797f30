/*
 * Serves AI cropping requests through AiRequestHandler, to which it passes the coroutine scope
 * holder. parseParams turns an incoming Bundle into AiCroppingParams with the injected parser.
 * handleRequest routes by message code to the AiCropping implementation. buildResponse packs the
 * resulting list into a Bundle under a fixed key.
 */
package com.motorola.aiservices.controller.aicropping

import android.os.Bundle
import android.os.Message

import androidx.core.os.bundleOf

import app.coroutines.CoroutineScopeHolder

import com.motorola.aiservices.controller.aicropping.model.AiCroppingParams
import com.motorola.aiservices.controller.aicropping.model.AiCroppingParser
import com.motorola.aiservices.controller.aicropping.model.AiCroppingResult
import com.motorola.aiservices.core.annotation.HardCouplingMethod
import com.motorola.aiservices.domain.model.AiUseCase

import aiservice.messenger.AiRequestHandler

class AiCroppingHandler(
    private val aiCroppingPrediction: AiCropping,
    private val parser: AiCroppingParser,
    scopeProvider: CoroutineScopeHolder
) : AiRequestHandler<AiCroppingParams, java.util.ArrayList<AiCroppingResult>>(scopeProvider) {

    /**
     * These constants are internal, so other code in the module can use the same action, message
     * code and result key.
     */
    companion object {
        internal const val INTENT_ACTION = "com.motorola.aiservice.AI_CROPPING"
        internal const val MSG_RUN_AI_CROPPING_PREDICTION = 1
        internal const val KEY_RESULT = "result"
    }

    override suspend fun handleRequest(
        what: Int,
        params: AiCroppingParams,
        msg: Message
    ): java.util.ArrayList<AiCroppingResult> {
        // Only MSG_RUN_AI_CROPPING_PREDICTION (1) runs a prediction; any other code, for example
        // 2, throws IllegalArgumentException.
        return when (what) {
            MSG_RUN_AI_CROPPING_PREDICTION -> {
                aiCroppingPrediction.performAiCroppingPrediction(params)
            }
            else -> throw IllegalArgumentException("Invalid request")
        }
    }

    override val intentAction: String get() = INTENT_ACTION

    override fun parseParams(bundle: Bundle): AiCroppingParams = parser.parse(bundle)

    override fun buildResponse(
        params: AiCroppingParams, result: java.util.ArrayList<AiCroppingResult>
    ): Bundle {
        // The list goes in as parcelables under "result", so AiCroppingResult items must be
        // Parcelable for putParcelableArrayList to accept them.
        return bundleOf().apply { putParcelableArrayList(KEY_RESULT, result) }
    }

    /**
     * Returns AI_CROPPING for every message code, including codes that handleRequest rejects.
     */
    @HardCouplingMethod
    override fun resolveUseCase(what: Int) = AiUseCase.AI_CROPPING
}
