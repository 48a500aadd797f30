/*
 * Declares the contract for a context engine service; no implementation appears here. Most
 * operations take a ContextEngineParams and report back through a ContextEngineResult. The
 * learning-data, app-usage and point-in-time lookups return plain lists or numbers instead. Every
 * method except the two supported-list queries is a suspend function, so callers must invoke them
 * from a coroutine.
 */
package com.motorola.aiservices.domain.contextengine

import com.motorola.aiservices.domain.appusage.data.PredictedApp

interface ContextEngineManager {
    /**
     * Not suspending, so this can be called from ordinary code outside a coroutine, as can
     * getSupportedPredicates.
     */
    fun getSupportedContexts(): ContextEngineResult
    fun getSupportedPredicates(): ContextEngineResult
    suspend fun subscribeContext(contextEngineParams: ContextEngineParams): ContextEngineResult
    suspend fun unsubscribeContext(contextEngineParams: ContextEngineParams): ContextEngineResult
    suspend fun getContextStates(contextEngineParams: ContextEngineParams): ContextEngineResult
    suspend fun checkPermissions(contextEngineParams: ContextEngineParams): ContextEngineResult
    suspend fun grantUriPermission(contextEngineParams: ContextEngineParams): ContextEngineResult
    suspend fun queryDeviceSettings(contextEngineParams: ContextEngineParams): ContextEngineResult
    suspend fun enableLearning(contextEngineParams: ContextEngineParams): ContextEngineResult
    suspend fun disableLearning(contextEngineParams: ContextEngineParams): ContextEngineResult
    suspend fun isLearningEnabled(contextEngineParams: ContextEngineParams): ContextEngineResult
    /**
     * Returns learning records directly instead of a ContextEngineResult, for the given contexts
     * starting at startTimestamp.
     */
    suspend fun getLearningData(
        learningDatList: ArrayList<Contexts>,
        startTimestamp: Long
    ): ArrayList<LearningData>
    suspend fun getAppUsageLearningData(startTimestamp: Long): ArrayList<AppUsageLearningData>
    suspend fun clearLearningData(contextEngineParams: ContextEngineParams): ContextEngineResult
    /**
     * The result is nullable, so callers must handle null as well as an empty list.
     */
    suspend fun getTopAppUsage(): ArrayList<PredictedApp>?
    suspend fun getLearntLocations(contextEngineParams: ContextEngineParams): ContextEngineResult
    suspend fun getPlacesInfo(contextEngineParams: ContextEngineParams): ContextEngineResult
    suspend fun getActivitiesInfo(contextEngineParams: ContextEngineParams): ContextEngineResult
    suspend fun getCurrentPersona(contextEngineParams: ContextEngineParams): ContextEngineResult

    /**
     * These lookups return nullable values, so callers must allow for a null answer; the AtTime
     * variants take the timestamp to query.
     */
    suspend fun getNextAlarmTs(): Long?
    suspend fun getNextWakeFromSleepTs(): Long?
    suspend fun getHeadsetStateAtTime(time: Long): Int?
    suspend fun getBatteryLevelAtTime(time: Long): Int?
    suspend fun getBluetoothStateAtTime(time: Long): Int?
}
