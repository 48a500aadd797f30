/*
 * Subscribes the app usage prediction feature to a set of context engine contexts and reports the
 * outcome as an AppUsageResult. invoke first checks the mandatory usage stats permission through
 * the context engine, then the optional Bluetooth connect permission, which adds two Bluetooth
 * contexts when granted. It subscribes each context in order, collects the returned context ids by
 * context name, and stops at the first status other than success. On full success the id map is
 * saved to the repository; otherwise the ids collected so far are unsubscribed and a failure
 * result is returned.
 */
package com.motorola.aiservices.domain.appusage.usecase

import android.Manifest
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.appusage.data.AppUsageResult
import com.motorola.aiservices.domain.appusage.data.AppUsageStatus
import com.motorola.aiservices.domain.appusage.datarepo.AppUsageRepository
import com.motorola.aiservices.domain.contextengine.ContextEngineManager
import com.motorola.aiservices.domain.contextengine.ContextEngineParams
import com.motorola.aiservices.domain.contextengine.ContextEngineResult
import com.motorola.aiservices.domain.contextengine.ContextRule
import com.motorola.aiservices.domain.contextengine.Contexts
import com.motorola.aiservices.domain.contextengine.Status

class SubscribeAppUsage(
    private val contextEngineManager: ContextEngineManager,
    private val dataRepository: AppUsageRepository
) {

    /**
     * Reduces a subscription result to one status code; STATUS_NONE is the value that invoke
     * treats as success.
     */
    private fun getResultStatusCode(result: ContextEngineResult): Int {
        val status = result.status
        // A missing status counts as success; a status without a context id is a failure
        val code = if (status != null) {
            if (status.contextId == null) Status.STATUS_INTERNAL_FAILURE else status.statusCode
        } else {
            Status.STATUS_NONE
        }
        if (Logger.DEBUG) Log.d(Logger.tag, "result statusCode=" + code.toString())
        return code
    }

    /**
     * Returns true only when the engine reports a result list in which every entry equals 1; a
     * null or empty list leaves the answer false.
     */
    private suspend fun isPermissionGranted(permissions: ArrayList<String>): Boolean {
        val permissionParams = ContextEngineParams(
            "unknown", null, null, null, permissions
        )

        var isGranted = false
        contextEngineManager.checkPermissions(permissionParams).permissionsResult?.let { results ->
            for (permissionResult in results) {
                // Holds the state of the latest entry checked, and the loop stops at the first
                // entry that is not 1, so one denial makes the whole set denied.
                isGranted = permissionResult == 1
                if (!isGranted) break
            }
        }
        if (Logger.DEBUG) Log.d(Logger.tag, "permission $permissions granted = $isGranted")
        return isGranted
    }

    private suspend fun unsubscribeContextsOnFailure(
        contextIdMap: HashMap<String, String>
    ) {
        // Rolls back the subscriptions made before a failure, using each stored context name and
        // id.
        for ((contextName, contextId) in contextIdMap) {
            val params = ContextEngineParams(contextName, "APP_USAGE", null, contextId, null)
            contextEngineManager.unsubscribeContext(params)
        }
    }

    suspend operator fun invoke(): AppUsageResult {
        if (Logger.DEBUG) Log.d(Logger.tag, "subscribing to App Usage prediction model")
        val contexts = arrayListOf(
            Contexts.TIME_CHANGED,
            Contexts.BATTERY_CHANGE,
            Contexts.WIRED_HEADSET,
            Contexts.PERIODIC_APP_USAGE,
        )
        val permissions = arrayListOf(Manifest.permission.PACKAGE_USAGE_STATS)
        if (!isPermissionGranted(permissions)) {
            return AppUsageResult(
                AppUsageStatus.PE_FAILED,
                AppUsageStatus.PE_STATUS_MANDATORY_PERMISSIONS_MISSING,
                permissionsResult = hashMapOf(Manifest.permission.PACKAGE_USAGE_STATS to 0),
            )
        }

        // Starts as plain success and is only downgraded, first for a missing optional permission
        // and later for a failed subscription.
        var permissionResult = AppUsageResult(AppUsageStatus.PE_SUCCESS, AppUsageStatus.PE_STATUS_NONE)
        // The same list is reused for the optional check, so it must hold only the Bluetooth
        // permission here.
        permissions.clear()
        permissions.add(Manifest.permission.BLUETOOTH_CONNECT)
        if (isPermissionGranted(permissions)) {
            contexts.add(Contexts.BLUETOOTH_ACCESSORY_CONNECTED)
            contexts.add(Contexts.BLUETOOTH_SETTING)
        } else {
            permissionResult = AppUsageResult(
                AppUsageStatus.PE_SUCCESS,
                AppUsageStatus.PE_STATUS_OPTIONAL_PERMISSIONS_MISSING,
                permissionsResult = hashMapOf(Manifest.permission.BLUETOOTH_CONNECT to 0),
            )
        }

        val contextIdMap = HashMap<String, String>()
        var result: ContextEngineResult
        var statusCode: Int = Status.STATUS_NONE

        for (context in contexts) {
            val contextRule = ContextRule(context).build()
            val params = ContextEngineParams(contextRule, "APP_USAGE", null, null, null)
            if (Logger.DEBUG) Log.d(Logger.tag, "subscribing to $context ")

            result = contextEngineManager.subscribeContext(params)

            statusCode = getResultStatusCode(result)
            // A success whose result has no status carries no context id, so that context is left
            // out of the map and is neither saved nor rolled back.
            if (statusCode == Status.STATUS_NONE) {
                result.status?.contextId?.let {
                    if(Logger.DEBUG) Log.d(Logger.tag, "successfully subscribed ${context.name}, contextId=$it")
                    contextIdMap[context.name] = it
                }
            } else {
                Log.e(Logger.tag, "some issue with subscription, not subscribing any further")
                // Stopping here leaves statusCode at the failing value, which the check below
                // relies on; if the third context fails, only the first two ids are in the map for
                // rollback.
                break
            }
        }

         if (statusCode == Status.STATUS_NONE) {
             dataRepository.saveSubscribedContexts(contextIdMap)
         } else {
            Log.e(Logger.tag, "subscription to App Usage prediction model failed")
             unsubscribeContextsOnFailure(contextIdMap)
             // Replaces any optional-permission result, so the caller sees only the failure.
             permissionResult = AppUsageResult(AppUsageStatus.PE_FAILED, AppUsageStatus.PE_STATUS_PREDICT_OP_FAILED)
         }

        if (Logger.DEBUG) Log.d(Logger.tag, "subscription to App Usage prediction model successful")
        return permissionResult
    }
}
