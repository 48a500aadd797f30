/*
 * Runs app predictions as a queued AI use case registered under APP_USAGE. execute refuses to
 * predict until some contexts have been subscribed. It then fills the params with a timestamp and
 * with the Bluetooth, battery and headset state that the context engine reports for that time, and
 * asks the model. When the model says training is not complete, the engine's top app usage list is
 * offered as the prediction instead.
 */
package com.motorola.aiservices.domain.appusage.usecase

import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.appusage.data.AppUsageParams
import com.motorola.aiservices.domain.appusage.data.AppUsageResult
import com.motorola.aiservices.domain.appusage.data.AppUsageStatus
import com.motorola.aiservices.domain.appusage.datarepo.AppUsageRepository
import com.motorola.aiservices.domain.appusage.modelrepo.AppUsageModel
import com.motorola.aiservices.domain.contextengine.ContextEngineManager
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.priorityqueue.QueueableUseCase
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent

class PredictAppUsage(
    private val model: AppUsageModel,
    private val priorityRepository: PriorityRepository,
    private val dataRepository: AppUsageRepository,
    private val contextEngineManager: ContextEngineManager,
    queue: AiPriorityQueue,
    getPreferredHardware: GetModelPreferredHardwareComponent
) : QueueableUseCase<AppUsageParams, AppUsageResult>(
    queue,
    AiUseCase.APP_USAGE,
    getPreferredHardware
){

    /**
     * Executes the Predict functionality for the AppUsage feature
     * If no contexts subscribed, returns a failed AppUsageResult.
     * Otherwise, executes prediction; if the model is not available, falls back to the
     * most used apps.
     *@param [params] containing inputs for AppUsage prediction call
     * @return AppUsageResult with status and predicated outcome
     */
    override suspend fun execute(params: AppUsageParams) : AppUsageResult {
        if (dataRepository.getSubscribedContexts().isEmpty()) {
            Log.e(Logger.tag,"Predict failed, subscribe is not invoked prior to predict.")
            // status 1, status code 101: predict without subscription
            return AppUsageResult(AppUsageStatus.PE_FAILED, AppUsageStatus.PE_STATUS_PREDICT_OP_FAILED)
        }
        // A zero or negative timestamp is replaced by the current time, and the three context
        // lookups below read state at that instant.
        if (params.timestamp <= 0L) {
            params.timestamp = System.currentTimeMillis()
        }

        // Any state the engine cannot supply is stored as -1, so each of these fields holds an Int
        // before the model is called.
        params.bluetoothState = contextEngineManager.getBluetoothStateAtTime(params.timestamp) ?: -1
        params.batteryLevel = contextEngineManager.getBatteryLevelAtTime(params.timestamp) ?: -1
        params.headsetState = contextEngineManager.getHeadsetStateAtTime(params.timestamp) ?: -1

        val result = model.predict(params)

        // status code 102: model not available
        if (result.statusCode == AppUsageStatus.PE_STATUS_TRAINING_NOT_COMPLETED) {
            // This is the fallback path. The model's result is rewritten in place to success, with
            // the most-used apps as the prediction. If that list is null or empty, the
            // not-completed status is returned unchanged.
            val appUsageStats = contextEngineManager.getTopAppUsage()
            if (!appUsageStats.isNullOrEmpty()) {
                result.predicatedApps = appUsageStats
                result.status = AppUsageStatus.PE_SUCCESS
                result.statusCode = AppUsageStatus.PE_STATUS_NONE
                if (Logger.DEBUG) Log.d(Logger.tag, "providing the frequent app as prediction")
            } else {
                if (Logger.DEBUG) Log.d(Logger.tag, "Could not determine frequent app & we don't have enough data to predict")
            }
        }

        if (Logger.DEBUG) Log.d(Logger.tag, "no of apps predicted by the model:" + result.predicatedApps.size)
        return result
    }

    /**
     * The priority is looked up on each access rather than cached, so a change in the repository
     * is seen by later reads.
     */
    override val priority: Int get() = priorityRepository.getPriority(AiUseCase.APP_USAGE)
}
