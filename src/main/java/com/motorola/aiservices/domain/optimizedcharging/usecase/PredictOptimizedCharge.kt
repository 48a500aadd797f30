/*
 * Predicts when the charger will be unplugged by merging the model's estimate with the next alarm
 * and the next wake-from-sleep times read from the context engine. The QueueableUseCase base runs
 * execute through the AI priority queue. Prediction needs subscribed contexts already saved in the
 * data repository; without them it returns a failure.
 */
package com.motorola.aiservices.domain.optimizedcharging.usecase

import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.contextengine.ContextEngineManager
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.optimizedcharging.data.OptimizedChargingParams
import com.motorola.aiservices.domain.optimizedcharging.data.OptimizedChargingResult
import com.motorola.aiservices.domain.optimizedcharging.data.PEStatus
import com.motorola.aiservices.domain.optimizedcharging.datarepo.OptimizedChargingRepository
import com.motorola.aiservices.domain.optimizedcharging.modelrepo.OptimizedChargingModel
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.priorityqueue.QueueableUseCase
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent

class PredictOptimizedCharge(
    private val model: OptimizedChargingModel,
    private val contextEngineManager: ContextEngineManager,
    private val priorityRepository: PriorityRepository,
    private val dataRepository: OptimizedChargingRepository,
    queue: AiPriorityQueue,
    getPreferredHardware: GetModelPreferredHardwareComponent
) : QueueableUseCase<OptimizedChargingParams, OptimizedChargingResult>(
    queue,
    AiUseCase.OPTIMIZED_CHARGING,
    getPreferredHardware
) {

    /**
     * The result is the earliest positive timestamp among model, alarm and wake-up, or the model
     * value if none is positive. For example, with plug-in at 0, model 7h, alarm 6h and wake-up
     * 9h, the wake-up falls outside the window and becomes 0, so the result is 6h.
     */
    override suspend fun execute(params: OptimizedChargingParams): OptimizedChargingResult {
        // An empty subscription map is read as subscribe not having run, so execute returns a
        // failed status before the model is called.
        if (dataRepository.getSubscribedContexts().isEmpty()) {
            Log.e(Logger.tag, "Predict failed, subscribe is not invoked prior to predict.")
            // TODO: what is proper error code here?
            return OptimizedChargingResult(PEStatus.PE_FAILED, PEStatus.PE_STATUS_PREDICT_OP_FAILED)
        }
        val prediction = model.predict(params)
        val modelTs = prediction.chargerPlugOutTs
        val alarmTs = getNextAlarm(params.chargerPluginTs)
        val wakeUpTs = getWakeupTs(params.chargerPluginTs)

        if (Logger.DEBUG) Log.d(Logger.tag, "modelTs:$modelTs, alarmTs:$alarmTs, wakeUpTs:$wakeUpTs")

        // The model time is kept unless a valid alarm comes earlier or the model gave no positive
        // time. A tie keeps the model time.
        val predictTs = if (alarmTs <= 0 || (modelTs > 0 && alarmTs >= modelTs)) {
            modelTs
        } else {
            alarmTs
        }.let {
            // The same rule applied to the wake-up time: a positive wake-up earlier than the
            // current pick replaces it.
            if (wakeUpTs <= 0 || (it > 0 && wakeUpTs >= it)) {
                it
            } else {
                wakeUpTs
            }
        }

        return OptimizedChargingResult(PEStatus.PE_SUCCESS, PEStatus.PE_STATUS_NONE, predictTs).also {
            if (Logger.DEBUG) Log.d(Logger.tag, "final prediction:${it.chargerPlugOutTs}")
        }
    }

    /**
     * An alarm counts only if it is strictly after plug-in and less than eight hours (28,800,000
     * ms) later. Otherwise the result is 0, which the selection skips.
     */
    private suspend fun getNextAlarm(chargerPlugInTs: Long): Long {
        val alarmTs = contextEngineManager.getNextAlarmTs() ?: 0
        return if (alarmTs > chargerPlugInTs && (alarmTs - chargerPlugInTs < ALARM_PREDICTION_THRESHOLD)) {
            alarmTs
        } else {
            0
        }
    }

    /**
     * Applies the same window and the same alarm threshold to the next wake-from-sleep time.
     */
    private suspend fun getWakeupTs(chargerPlugInTs: Long): Long {
        val wakeUpTs = contextEngineManager.getNextWakeFromSleepTs() ?: 0
        return if (wakeUpTs > chargerPlugInTs && wakeUpTs - chargerPlugInTs < ALARM_PREDICTION_THRESHOLD) {
            wakeUpTs
        } else {
            0
        }
    }

    /**
     * Read from the repository on every access, so it always reflects the current setting.
     */
    override val priority: Int get() = priorityRepository.getPriority(AiUseCase.OPTIMIZED_CHARGING)

    companion object {
        const val ALARM_PREDICTION_THRESHOLD = 1000 * 60 * 60 * 8L // 8 hours
        const val SLEEP_PREDICTION_THRESHOLD = 1000 * 60 * 60 * 8L // 8 hours
    }
}
