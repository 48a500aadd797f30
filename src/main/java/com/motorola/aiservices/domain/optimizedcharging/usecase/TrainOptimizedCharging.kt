/*
 * Runs optimized charging training as a queued job through QueueableTrainingUseCase. Training is
 * skipped when the repository holds no subscribed contexts. Otherwise it collects battery change
 * and charger connection events newer than the end timestamp of the model's last charging data and
 * trains the model on them. A false result means nothing was trained.
 */
package com.motorola.aiservices.domain.optimizedcharging.usecase

import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.contextengine.ContextEngineManager
import com.motorola.aiservices.domain.contextengine.Contexts
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.optimizedcharging.data.OptimizedChargingTrainingParams
import com.motorola.aiservices.domain.optimizedcharging.data.OptimizedChargingTrainingResult
import com.motorola.aiservices.domain.optimizedcharging.datarepo.OptimizedChargingRepository
import com.motorola.aiservices.domain.optimizedcharging.modelrepo.OptimizedChargingModel
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.priorityqueue.QueueableTrainingUseCase
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent

class TrainOptimizedCharging(
    private val optimizedCharging: OptimizedChargingModel,
    queue: AiPriorityQueue,
    getPreferredHardware: GetModelPreferredHardwareComponent,
    private val contextEngineManager: ContextEngineManager,
    private val dataRepository: OptimizedChargingRepository
) : QueueableTrainingUseCase<OptimizedChargingTrainingParams, OptimizedChargingTrainingResult>(
    queue, AiUseCase.OPTIMIZED_CHARGING, getPreferredHardware
) {
    override suspend fun train(data: OptimizedChargingTrainingParams): OptimizedChargingTrainingResult {
        // The map is filled by SubscribeOptimizedCharge and emptied by UnsubscribeOptimizedCharge,
        // so training stops once the client unsubscribes.
        if (dataRepository.getSubscribedContexts().isEmpty()) {
            if (Logger.DEBUG) Log.d(
                Logger.tag,
                "OC is not subscribed by any client, can ignore training"
            )
            return OptimizedChargingTrainingResult(false)
        }
        if (Logger.DEBUG) Log.d(Logger.tag, "Optimized Charging train")
        // SLEEP_PATTERN is subscribed but is not requested as learning data here.
        val contextSet = arrayListOf(Contexts.BATTERY_CHANGE, Contexts.CHARGER_CONNECTION)
        // lastEnd stays 0 when the model reports no last charging data, and getLearningData then
        // receives 0 instead of a previous end timestamp.
        var lastEnd = 0.toLong()
        optimizedCharging.getLastChargingData().let { result ->
            result.lastChargingData?.let {
                lastEnd = it.endTs
            }
        }

        val eventList = contextEngineManager.getLearningData(contextSet, lastEnd)
        if (eventList.isNotEmpty()) {
            // The training params passed to the model are built from the fetched events, not taken
            // from the data argument.
            val params = OptimizedChargingTrainingParams(eventList)
            return optimizedCharging.train(params)
        } else {
            if (Logger.DEBUG) Log.d(Logger.tag, "no new data available, can ignore training")
            return OptimizedChargingTrainingResult(false)
        }

    }

    /**
     * Reports the largest possible Int as this use case's priority to the queue.
     */
    override val priority: Int get() {
        return Int.MAX_VALUE
    }

}
