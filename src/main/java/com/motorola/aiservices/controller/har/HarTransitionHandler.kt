/*
 * Serves HAR transition requests. The Bundle is parsed into HARParams with HARParser, message code
 * 1 calls senData, and the resulting transition events are returned as a JSON string under
 * "result". resolveUseCase reports HAR_TRANSITION for every code.
 */
package com.motorola.aiservices.controller.har

import android.os.Bundle
import android.os.Message
import android.util.Log

import androidx.core.os.bundleOf

import app.coroutines.CoroutineScopeHolder

import aiservice.messenger.AiRequestHandler

import com.motorola.aiservices.controller.har.model.HARParser
import com.motorola.aiservices.controller.har.model.HarTransitionResult
import com.motorola.aiservices.core.annotation.HardCouplingMethod
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.har.model.HARParams
import com.motorola.aiservices.domain.model.AiUseCase

import org.json.JSONArray
import org.json.JSONObject

internal class HarTransitionHandler(
    private val har: HAR,
    private val parser: HARParser,
    scopeProvider: CoroutineScopeHolder,
) : AiRequestHandler<HARParams, HarTransitionResult>(scopeProvider) {
    override val intentAction = INTENT_ACTION

    override suspend fun handleRequest(
        what: Int,
        params: HARParams,
        msg: Message,
    ) = when (what) {
        // Any other what value throws IllegalArgumentException.
        MSG_SEND_DATA -> {
            har.senData(params)
        }
        else -> {
            throw IllegalArgumentException("Invalid request")
        }
    }

    override fun parseParams(bundle: Bundle) = parser.parse(bundle)

    override fun buildResponse(params: HARParams, result: HarTransitionResult) =
        bundleOf(KEY_RESULT to result.toJson())

    @HardCouplingMethod
    override fun resolveUseCase(what: Int) = AiUseCase.HAR_TRANSITION

    /**
     * Builds one JSON object per event inside the "transition_result" array. For example, one
     * event with elapsed time 5000 gives
     * {"transition_result":[{"activity_name":…,"transition_type":…,"elapsed_nano_realtime":5000}]},
     * and no events give an empty array.
     */
    private fun HarTransitionResult.toJson(): String = JSONObject().apply {
        val array = JSONArray()
        events.forEach {
            array.put(
                JSONObject().apply {
                    // Activity and type are sent by their name, so renaming them changes what
                    // clients receive.
                    put(KEY_ACTIVITY_NAME, it.activity.name)
                    put(KEY_TRANSITION_TYPE, it.type.name)
                    put(KEY_ELAPSED_TIME, it.elapsedNanoRealTime)
                },
            )
        }
        put(KEY_TRANSITION_RESULT, array)
        val tag = Logger.tag
        if (Logger.DEBUG) {
            // Inside apply the receiver is the JSONObject, so this logs the finished JSON text,
            // and only when Logger.DEBUG is set.
            Log.d(tag, toString())
        }
    }.toString()

    companion object {
        internal const val INTENT_ACTION = "com.motorola.aiservice.HAR_TRANSITION"
        internal const val MSG_SEND_DATA = 1
        internal const val KEY_RESULT = "result"
        internal const val KEY_TRANSITION_RESULT = "transition_result"
        internal const val KEY_ACTIVITY_NAME = "activity_name"
        internal const val KEY_TRANSITION_TYPE = "transition_type"
        internal const val KEY_ELAPSED_TIME = "elapsed_nano_realtime"
    }
}
