/*
 * Handles optimized-charging requests that arrive as Android Messages with a Bundle. The injected
 * parser turns the Bundle into params. handleRequest checks a system feature and then routes the
 * message code to the OptimizedCharging implementation. buildResponse writes the result's fields
 * into a reply Bundle, choosing the keys by result.what. The companion's message codes are also
 * imported by OptimizedChargingImpl, which passes them to its result mapper. Every code resolves
 * to the same use case.
 */
package com.motorola.aiservices.controller.optimizedcharging

import android.content.Context
import android.os.Bundle
import android.os.Message
import app.coroutines.CoroutineScopeHolder
import aiservice.messenger.AiRequestHandler
import com.motorola.aiservices.controller.optimizedcharging.model.OptimizedChargingParams
import com.motorola.aiservices.controller.optimizedcharging.model.OptimizedChargingResult
import com.motorola.aiservices.core.annotation.HardCouplingMethod
import com.motorola.aiservices.domain.model.AiUseCase

class OptimizedChargingHandler(
    private val context: Context,
    private val optimizedCharging: OptimizedCharging,
    private val parser: OptimizedChargingParser,
    scopeProvider: CoroutineScopeHolder,
) : AiRequestHandler<OptimizedChargingParams, OptimizedChargingResult>(scopeProvider) {

    companion object {
        /**
         * The OptimizedCharging Model APIs are supported by Maya.
         */
        internal const val AISVC_MAYA_FEATURE = "com.motorola.aiservices.maya"
        /**
         * These values are passed as the second constructor argument of OptimizedChargingResult,
         * and the PE_STATUS_ values as the third.
         */
        internal const val PE_SUCCESS = 0
        internal const val PE_FAILED = 1

        internal const val PE_STATUS_NONE = 0
        internal const val PE_STATUS_PREDICT_OP_FAILED = 101
        /**
         * These are the codes carried in the request's what field. handleRequest dispatches on
         * them, and buildResponse switches on result.what using the same values.
         */
        internal const val MSG_SUBSCRIBE = 1
        internal const val MSG_UNSUBSCRIBE = 2
        internal const val MSG_PREDICT = 3
        internal const val MSG_GET_USER_PATTERNS = 4
        internal const val MSG_RESET_MODEL = 5
        internal const val MSG_UPDATE_CHARGER_PLUG_OUT = 6

        /**
         * These are the Bundle keys under which buildResponse writes reply values.
         */
        internal const val KEY_PREDICTED_PLUG_OUT_TS = "predictedPlugOutTs"
        internal const val KEY_USER_PATTERNS = "userPatterns"
        internal const val KEY_STATUS = "status"
        internal const val KEY_STATUS_CODE = "statusCode"
        internal const val INTENT_ACTION = "com.motorola.aiservice.OPTIMIZED_CHARGING"
    }

    override val intentAction: String get() {
        return INTENT_ACTION
    }

    override fun parseParams(bundle: Bundle): OptimizedChargingParams {
        return parser.parse(bundle)
    }

    override suspend fun handleRequest(
        what: Int,
        params: OptimizedChargingParams,
        msg: Message,
    ): OptimizedChargingResult {
        // Without this system feature no code is dispatched. The request fails with
        // IllegalArgumentException before the implementation is ever called.
        return if (context.packageManager.hasSystemFeature(AISVC_MAYA_FEATURE)) {
            // An unknown code, for example what = 9, does not throw. It yields a result built with
            // PE_FAILED and status code 101.
            when (what) {
                MSG_SUBSCRIBE -> optimizedCharging.subscribeModel()
                MSG_UNSUBSCRIBE -> optimizedCharging.unsubscribeModel()
                MSG_PREDICT -> optimizedCharging.predictModel(params)
                MSG_GET_USER_PATTERNS -> optimizedCharging.getUserPatterns()
                // resetModel and updateChargerPlugOut return nothing, so success is reported here
                // whenever the call returns without throwing.
                MSG_RESET_MODEL -> {
                    optimizedCharging.resetModel()
                    OptimizedChargingResult(MSG_RESET_MODEL, PE_SUCCESS, PE_STATUS_NONE)
                }

                MSG_UPDATE_CHARGER_PLUG_OUT -> {
                    optimizedCharging.updateChargerPlugOut()
                    OptimizedChargingResult(MSG_UPDATE_CHARGER_PLUG_OUT, PE_SUCCESS, PE_STATUS_NONE)
                }

                else -> OptimizedChargingResult(
                    what,
                    PE_FAILED,
                    PE_STATUS_PREDICT_OP_FAILED
                )
            }
        } else {
            throw IllegalArgumentException("OptimizedCharging Model is unsupported")
        }
    }

    override fun buildResponse(params: OptimizedChargingParams, result: OptimizedChargingResult): Bundle {
        return Bundle().apply {
            // Only codes 1 to 4 write keys. Results for reset (5), for the plug-out update (6) or
            // for an unknown code leave the reply Bundle empty.
            when (result.what) {
                MSG_SUBSCRIBE -> {
                    putInt(KEY_STATUS, result.status)
                    putInt(KEY_STATUS_CODE, result.statusCode)
                }

                MSG_UNSUBSCRIBE -> {
                    putInt(KEY_STATUS, result.status)
                    putInt(KEY_STATUS_CODE, result.statusCode)
                }

                MSG_PREDICT -> {
                    putInt(KEY_STATUS, result.status)
                    putInt(KEY_STATUS_CODE, result.statusCode)
                    // The predicted plug-out timestamp is sent as a long rather than an int.
                    putLong(KEY_PREDICTED_PLUG_OUT_TS, result.chargerPlugOutTs)
                }

                MSG_GET_USER_PATTERNS -> {
                    putInt(KEY_STATUS, result.status)
                    putInt(KEY_STATUS_CODE, result.statusCode)
                    putParcelableArrayList(KEY_USER_PATTERNS, result.userPatterns)
                }
            }
        }
    }

    @HardCouplingMethod
    override fun resolveUseCase(what: Int): AiUseCase {
        // Every message code maps to the same use case, whatever the value of what.
        return AiUseCase.OPTIMIZED_CHARGING
    }
}
