package com.motorola.aiservices.controller.torrinor

import android.os.Bundle
import android.os.Message

import androidx.core.os.bundleOf

import app.coroutines.CoroutineScopeHolder

import aiservice.messenger.AiRequestHandler

import com.motorola.aiservices.controller.torrinor.model.TorriNorParser
import com.motorola.aiservices.controller.torrinor.model.TorriNorResult
import com.motorola.aiservices.domain.model.AiUseCase

class TorriNorHandler(
    private val torriNor: TorriNor,
    private val parser: TorriNorParser,
    scopeProvider: CoroutineScopeHolder
) : AiRequestHandler<TorriNorParams, TorriNorResult>(scopeProvider) {

    override val intentAction: String get() = INTENT_ACTION

    /**
     * Every message code reports the same use case, whatever what holds.
     */
    override fun resolveUseCase(what: Int) = AiUseCase.CONTENT_OBFUSCATION

    override fun parseParams(bundle: Bundle) = parser.parse(bundle)

    override fun buildResponse(params: TorriNorParams, result: TorriNorResult) =
        bundleOf(RESULT_DATA to result)

    override suspend fun handleRequest(
        what: Int,
        params: TorriNorParams,
        msg: Message
    ): TorriNorResult {
        return when (what) {
            // Each branch puts its output in its own position among the four TorriNorResult
            // arguments and leaves the other three null.
            MSG_APPLY_CONTENT_OBFUSCATION -> TorriNorResult(
                    torriNor.performTorriNor(params.bitmap), null, null, null)

            MSG_CLASSIFY_SOCIAL_NETWORK -> TorriNorResult(
                null, torriNor.classifySocialNetwork(params.bitmap), null, null)

            MSG_PRE_DETECT_BOUDING_BOXES -> TorriNorResult(
                null, null, torriNor.preDetectBoundingBoxes(params.bitmap), null)

            MSG_GET_SENSITIVEAREAS -> {
                // Sensitive areas need both earlier results sent back by the caller, and a missing
                // one fails with the same error as an unknown code. The check also smart-casts
                // both nullable properties, so the call below receives them as non-null.
                if (params.classification == null || params.preDetection == null) {
                    throw IllegalArgumentException("Invalid request")
                }

                val bitmap = torriNor.getSensitiveAreas(params.bitmap, params.classification, params.preDetection)

                TorriNorResult(
                    null, null, null, bitmap)
            }
            else -> throw IllegalArgumentException("Invalid request")
        }
    }

    companion object {
        const val MSG_APPLY_CONTENT_OBFUSCATION = 1
        const val MSG_CLASSIFY_SOCIAL_NETWORK = 2
        const val MSG_PRE_DETECT_BOUDING_BOXES = 3
        const val MSG_GET_SENSITIVEAREAS = 4
        /**
         * Distinct from TorriNorLegacyHandler's action, whose handler accepts only code 1.
         */
        const val INTENT_ACTION = "com.motorola.aiservice.CONTENT_OBFUSCATION_NEW"
        const val RESULT_DATA = "result"
    }
}
