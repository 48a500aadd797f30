/*
 * Implements the AiRequestHandler hooks for App Usage: parseParams reads a Bundle into
 * AppUsageParams through AppUsageParser, handleRequest checks the device feature and dispatches
 * the message code to AppUsage, and buildResponse writes the fields for that code's reply into a
 * Bundle. The code travels in result.what, so the reply layout follows the operation that produced
 * the result.
 */
package com.motorola.aiservices.controller.appusage

import android.content.Context
import android.os.Bundle
import android.os.Message
import app.coroutines.CoroutineScopeHolder
import aiservice.messenger.AiRequestHandler
import com.motorola.aiservices.controller.appusage.model.AppUsageParams
import com.motorola.aiservices.controller.appusage.model.AppUsageResult
import com.motorola.aiservices.core.annotation.HardCouplingMethod
import com.motorola.aiservices.domain.model.AiUseCase

class AppUsageHandler(
    private val context: Context,
    private val appUsage: AppUsage,
    private val parser: AppUsageParser,
    scopeProvider: CoroutineScopeHolder,
) : AiRequestHandler<AppUsageParams, AppUsageResult>(scopeProvider) {

    companion object {
        internal const val AISVC_MAYA_FEATURE = "com.motorola.aiservices.maya"

        internal const val INTENT_ACTION = "com.motorola.aiservice.APP_USAGE"

        internal const val KEY_PREDICTED_APPS = "predictedApps"
        internal const val KEY_STATUS = "status"
        internal const val KEY_STATUS_CODE = "statusCode"
        internal const val KEY_PERMISSIONS_RESULT = "permissionsResult"

        /**
         * AppUsageImpl stamps these codes into each result's what, and buildResponse uses them to
         * choose the reply layout.
         */
        internal const val MSG_SUBSCRIBE = 1
        internal const val MSG_UNSUBSCRIBE = 2
        internal const val MSG_PREDICT = 3
        internal const val MSG_RESET_MODEL = 4 // resetModel does not return a response
        internal const val MSG_HAS_PERMISSIONS = 5

        internal const val PE_SUCCESS = 0

        /**
         * PE_SUCCESS and PE_STATUS_NONE both equal 0, while PE_FAILED with
         * PE_STATUS_PREDICT_OP_FAILED marks an unknown message code in handleRequest.
         */
        internal const val PE_STATUS_NONE = 0
        internal const val PE_FAILED = 1
        internal const val PE_STATUS_PREDICT_OP_FAILED = 101
    }

    @HardCouplingMethod
    override fun resolveUseCase(what: Int): AiUseCase {
        return AiUseCase.APP_USAGE
    }

    override val intentAction: String get() {
        return INTENT_ACTION
    }

    override suspend fun handleRequest(what: Int, params: AppUsageParams, msg: Message): AppUsageResult {
        // require throws IllegalArgumentException when the device lacks the feature, so no
        // AppUsage method runs on unsupported hardware.
        require(context.packageManager.hasSystemFeature(AISVC_MAYA_FEATURE)) {
            "AppUsage Model is unsupported"
        }

        // Unknown codes are not thrown out; what = 9, for example, is answered with
        // AppUsageResult(9, PE_FAILED, PE_STATUS_PREDICT_OP_FAILED).
        return when (what) {
            MSG_SUBSCRIBE -> appUsage.subscribeModel()
            MSG_UNSUBSCRIBE -> appUsage.unsubscribeModel()
            MSG_PREDICT -> appUsage.predictModel(params)
            MSG_RESET_MODEL -> {
                appUsage.resetModel()
                // resetModel yields no result, so a fixed success result is sent back
                AppUsageResult(MSG_RESET_MODEL, PE_STATUS_NONE, PE_SUCCESS)
            }

            MSG_HAS_PERMISSIONS -> appUsage.checkPermissions()
            else -> AppUsageResult(what, PE_FAILED, PE_STATUS_PREDICT_OP_FAILED)
        }
    }

    override fun parseParams(bundle: Bundle): AppUsageParams {
        return parser.parse(bundle)
    }

    override fun buildResponse(params: AppUsageParams, result: AppUsageResult): Bundle {
        val bundle = Bundle()
        with(bundle) {
            // The branch depends on result.what, not on the request code. A result with what 9
            // matches no branch and leaves the Bundle empty, and so does a reset result (what 4),
            // so its fixed success status is not written.
            when (result.what) {
                MSG_SUBSCRIBE -> {
                    putInt(KEY_STATUS, result.status)
                    putInt(KEY_STATUS_CODE, result.statusCode)
                    putSerializable(KEY_PERMISSIONS_RESULT, result.permissionsResult)
                }

                MSG_HAS_PERMISSIONS -> {
                    putSerializable(KEY_PERMISSIONS_RESULT, result.permissionsResult)
                }

                MSG_UNSUBSCRIBE -> {
                    putInt(KEY_STATUS, result.status)
                    putInt(KEY_STATUS_CODE, result.statusCode)
                }

                MSG_PREDICT -> {
                    putInt(KEY_STATUS, result.status)
                    putInt(KEY_STATUS_CODE, result.statusCode)
                    // Only predict replies carry the list of predicted apps.
                    putParcelableArrayList(KEY_PREDICTED_APPS, result.predictedApps)
                }
            }
        }
        return bundle
    }
}
