/*
 * Handles air gesture requests as a SecureMessageHandler whose params are a list of JaltaLioParams
 * and whose result is a JaltaLioResult. JaltaLioParser turns the incoming Bundle into that list. A
 * request whose what is MSG_APPLY_AIR_GESTURES is passed to JaltaLio.runJaltaLio. The returned Int
 * goes back in a Bundle under KEY_RESULT.
 */
package com.motorola.aiservices.controller.jaltalio

import android.os.Bundle
import androidx.core.os.bundleOf
import com.motorola.aiservices.controller.jaltalio.model.JaltaLioParams
import com.motorola.aiservices.controller.jaltalio.model.JaltaLioParser
import com.motorola.aiservices.controller.jaltalio.model.JaltaLioResult
import app.models.config.FeatureType
import app.messaging.SecureMessageHandler
import scope.ScopeProvider

class JaltaLioHandler(
    private val jaltaLio: JaltaLio,
    private val parser: JaltaLioParser,
    scopeProvider: ScopeProvider
) : SecureMessageHandler<ArrayList<JaltaLioParams>, JaltaLioResult>(scopeProvider) {

    override val intentAction: String
        get() = INTENT_ACTION

    override fun parseParams(bundle: Bundle) = parser.parse(bundle)

    /**
     * Every what code maps to AIR_GESTURES, even ones that handleRequest rejects.
     */
    override fun resolveUseCase(what: Int) = FeatureType.AIR_GESTURES

    override suspend fun handleRequest(
        what: Int,
        params: ArrayList<JaltaLioParams>
    ): JaltaLioResult {
        // Only what = 1 runs the gesture call; any other code throws IllegalArgumentException.
        return when (what) {
            MSG_APPLY_AIR_GESTURES -> {
                JaltaLioResult(result = jaltaLio.runJaltaLio(params))
            }
            else -> throw IllegalArgumentException("Invalid request")
        }
    }

    override fun buildResponse(
        params: ArrayList<JaltaLioParams>,
        result: JaltaLioResult
    ): Bundle {
        return bundleOf(
            KEY_RESULT to result.result
        )
    }

    companion object {
        internal const val MSG_APPLY_AIR_GESTURES = 1
        internal const val INTENT_ACTION = "com.motorola.aiservice.AIR_GESTURES"
        internal const val KEY_RESULT = "result"
    }
}
