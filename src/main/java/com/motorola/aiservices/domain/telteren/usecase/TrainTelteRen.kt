/*
 * Runs adaptive-brightness training as a QueueableTrainingUseCase. Explicit params take
 * precedence; otherwise the saved rows are loaded from TelteRenRepository. The model is trained
 * only when there is at least one row.
 */
package com.motorola.aiservices.domain.telteren.usecase

import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.telteren.datarepo.TelteRenRepository
import com.motorola.aiservices.domain.telteren.model.TelteRenTrainingParams
import com.motorola.aiservices.domain.telteren.model.TelteRenTrainingResult
import com.motorola.aiservices.domain.telteren.modelrepo.TelteRenModel
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.priorityqueue.QueueableTrainingUseCase
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent

class
TrainTelteRen(
    private val telteRen: TelteRenModel,
    private val repository: TelteRenRepository,
    queue: AiPriorityQueue,
    getPreferredHardware: GetModelPreferredHardwareComponent
) : QueueableTrainingUseCase<TelteRenTrainingParams?, TelteRenTrainingResult>(queue, AiUseCase.ADAPTIVE_BRIGHTNESS, getPreferredHardware)
{
    override suspend fun train(data: TelteRenTrainingParams?): TelteRenTrainingResult
    {
        Log.i(Logger.tag, "Adaptive Brightness train")
        // Null data means the stored rows are used. For example, train(null) with two saved rows
        // builds params from those two rows.
        val trainingParams: TelteRenTrainingParams = data ?: TelteRenTrainingParams(repository.getTrainingData())
        // An empty list, whether passed in or loaded from the repository, skips the model call
        // entirely.
        return if (trainingParams.data.isNotEmpty())
        {
            if (Logger.DEBUG) Log.d(Logger.tag, "Adaptive Brightness train - data: $trainingParams")

            telteRen.train(trainingParams)
        }
        else
        {
            if (Logger.DEBUG) Log.d(Logger.tag, "Skipping Adaptive Brightness train - no training data")
            // Returns an empty result instead of throwing, so callers see a no-op training run.
            TelteRenTrainingResult(listOf())
        }
    }

    // Fixed at Int.MAX_VALUE instead of being read from PriorityRepository, so training ignores
    // the configured ADAPTIVE_BRIGHTNESS priority.
    override val priority: Int = Int.MAX_VALUE
}
