/*
 * Connects Adaptive Icons requests to AlriLin: the parser turns the request bundle into
 * AlriLinParams, message code 1 is passed to performAlriLin, and the result's image is returned in
 * a bundle under KEY_RESULT.
 */
package com.motorola.aiservices.controller.alrilin

import android.os.Bundle
import android.os.Message
import androidx.core.os.bundleOf
import app.coroutines.CoroutineScopeHolder
import aiservice.messenger.AiRequestHandler
import com.motorola.aiservices.controller.alrilin.model.AlriLinParams
import com.motorola.aiservices.controller.alrilin.model.AlriLinParser
import com.motorola.aiservices.controller.alrilin.model.AlriLinResult
import com.motorola.aiservices.core.annotation.HardCouplingMethod
import com.motorola.aiservices.domain.model.AiUseCase

/**
 * Handles requests for Adaptive Icons.
 */
class AlriLinHandler(
    private val alriLin: AlriLin,
    private val parser: AlriLinParser,
    scopeProvider: CoroutineScopeHolder
) : AiRequestHandler<AlriLinParams, AlriLinResult>(scopeProvider) {

    override val intentAction: String
        get() = INTENT_ACTION

    override fun parseParams(bundle: Bundle): AlriLinParams =
        parser.parse(bundle)

    @HardCouplingMethod
    override fun resolveUseCase(what: Int): AiUseCase {
        // Every message code maps to this use case, including codes that handleRequest then
        // rejects.
        return AiUseCase.ADAPTIVE_ICONS
    }

    override suspend fun handleRequest(
        what: Int,
        params: AlriLinParams,
        msg: Message
    ): AlriLinResult =
        when (what) {
            // Only MSG_RUN_ADAPTIVE_ICONS is served; any other value of what throws
            // IllegalArgumentException and returns no result.
            MSG_RUN_ADAPTIVE_ICONS -> alriLin.performAlriLin(params)
            else -> throw IllegalArgumentException("Invalid request")
        }

    /**
     * Only the image field of the result goes into the reply, and clients read it under the key
     * "result".
     */
    override fun buildResponse(params: AlriLinParams, result: AlriLinResult): Bundle =
        bundleOf(KEY_RESULT to result.image)

    companion object {
        internal const val INTENT_ACTION = "com.motorola.aiservice.ADAPTIVE_ICONS"
        internal const val KEY_RESULT = "result"
        internal const val MSG_RUN_ADAPTIVE_ICONS = 1
    }
}
