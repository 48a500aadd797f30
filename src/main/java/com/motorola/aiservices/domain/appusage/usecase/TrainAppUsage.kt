/*
 * Trains the app usage model on context engine learning data as a queued training use case. train
 * skips the work when no contexts are stored as subscribed, or when the engine returns no data for
 * the saved timestamp. Otherwise it trains the model on the fetched records and stores the
 * timestamp of the last record, which becomes the argument of the next fetch.
 */
package com.motorola.aiservices.domain.appusage.usecase

import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.appusage.data.AppUsageTrainingParams
import com.motorola.aiservices.domain.appusage.data.AppUsageTrainingResult
import com.motorola.aiservices.domain.appusage.datarepo.AppUsageRepository
import com.motorola.aiservices.domain.appusage.modelrepo.AppUsageModel
import com.motorola.aiservices.domain.contextengine.AppUsageLearningData
import com.motorola.aiservices.domain.contextengine.ContextEngineManager
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.priorityqueue.QueueableTrainingUseCase
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent

class TrainAppUsage(
    private val appUsage: AppUsageModel,
    queue: AiPriorityQueue,
    getPreferredHardware: GetModelPreferredHardwareComponent,
    private val contextEngineManager: ContextEngineManager,
    private val dataRepository: AppUsageRepository
) : QueueableTrainingUseCase<AppUsageTrainingParams, AppUsageTrainingResult>(
    queue, AiUseCase.APP_USAGE, getPreferredHardware
) {
    override val priority =
        Int.MAX_VALUE

    override suspend fun train(data: AppUsageTrainingParams): AppUsageTrainingResult {
        if (dataRepository.getSubscribedContexts().isEmpty()) {
            if (Logger.DEBUG) Log.d(Logger.tag, "AppUsage is not subscribed by any client, can ignore training")
            return AppUsageTrainingResult(false)
        }

        if (Logger.DEBUG) Log.d(Logger.tag, "App Usage train")
        val trainingContextData = arrayListOf<AppUsageLearningData>()
        val lastTrainingTimeStamp = dataRepository.getLastTrainingTimestamp()
        // addAll returns a non-null Boolean, so the run branch only executes when takeIf yields
        // null, that is, when the fetched list is empty.
        contextEngineManager.getAppUsageLearningData(lastTrainingTimeStamp)
            .takeIf { it.isNotEmpty() }
            ?.let {
                trainingContextData.addAll(it)
            } ?: run {
            if (Logger.DEBUG) Log.d(Logger.tag, "no new data available, can ignore training")
            return AppUsageTrainingResult(false)
        }

        val trainingParams = AppUsageTrainingParams(trainingContextData)
        val trainingResult = appUsage.train(trainingParams)

        // The list is non-empty here because the empty case returned above; the last element's
        // timestamp is saved after training, whatever the training result says.
        val latestTrainingEvent = trainingContextData.last()
        dataRepository.saveLastTrainingTimestamp(latestTrainingEvent.timestamp)

        return trainingResult
    }
}
