/*
 * Asks the context engine whether the two permissions App Usage relies on are granted, and returns
 * the answers as an AppUsageResult. invoke sends a fixed permission list through checkPermissions,
 * then pairs each permission name with the value returned at the same position.
 */
package com.motorola.aiservices.domain.appusage.usecase

import android.Manifest
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.appusage.data.AppUsageResult
import com.motorola.aiservices.domain.appusage.data.AppUsageStatus
import com.motorola.aiservices.domain.contextengine.ContextEngineManager
import com.motorola.aiservices.domain.contextengine.ContextEngineParams

/**
 * Check status of App Usage related information
 */
class CheckAppUsagePermissions (private val contextEngineManager: ContextEngineManager) {

    suspend operator fun invoke(): AppUsageResult {
        if (Logger.DEBUG) Log.d(Logger.tag, "Check if require permissions for App Usage is granted")

        // permissions required for app usage
        val appUsagePermission = ArrayList<String>()
        appUsagePermission.add(Manifest.permission.PACKAGE_USAGE_STATS)
        appUsagePermission.add(Manifest.permission.BLUETOOTH_CONNECT)
        val permissionParams = ContextEngineParams(
            "unknown",
            null,
            null,
            null,
            appUsagePermission)
        val permissionsResult = contextEngineManager.checkPermissions(permissionParams)

        val checkResult = HashMap<String, Int>()
        permissionsResult.permissionsResult?.let { result ->
            if (Logger.DEBUG) Log.d(Logger.tag, "Permission Results:")
            // Names and results are paired by position only. If fewer results come back than names
            // were sent, the extra names are left out of the map.
            appUsagePermission.forEachIndexed { index, s ->
                if (index < result.size) {
                    checkResult[s] = result[index]
                    if (Logger.DEBUG) Log.d(Logger.tag, "$s:${result[index]}")
                }
            }
        }
        // The status is success whenever this line is reached, even when the map is empty because
        // no result list came back. Callers must read the map to see what is granted.
        return AppUsageResult(AppUsageStatus.PE_SUCCESS, AppUsageStatus.PE_STATUS_NONE, permissionsResult = checkResult)
    }
}
