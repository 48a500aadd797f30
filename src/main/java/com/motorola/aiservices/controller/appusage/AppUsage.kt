package com.motorola.aiservices.controller.appusage

import com.motorola.aiservices.controller.appusage.model.AppUsageParams
import com.motorola.aiservices.controller.appusage.model.AppUsageResult

/**
 * Controller-side App Usage operations. Every call except resetModel returns an AppUsageResult
 * that AppUsageHandler turns into a reply Bundle.
 */
interface AppUsage {
    /**
     * Subscribes the App Usage model.
     */
    suspend fun subscribeModel(): AppUsageResult

    /**
     * Unsubscribes the App Usage model.
     */
    suspend fun unsubscribeModel(): AppUsageResult

    /**
     * Uses the App Usage model to get the most expected apps to be used by the user.
     */
    suspend fun predictModel(params: AppUsageParams): AppUsageResult

    /** Resets the model. */
    suspend fun resetModel()

    /** Checks if the model has the permissions it needs. */
    suspend fun checkPermissions(): AppUsageResult
}
