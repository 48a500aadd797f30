/*
 * Runs an AI cropping model as a use case registered with the shared priority queue under the
 * AI_CROPPING tag, and passes the hardware-preference lookup to the base class. Parameters given
 * to execute go straight to the model, and the priority property reads the rank from the
 * repository.
 */
package com.motorola.aiservices.domain.aicropping.usecase

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.aicropping.model.AiCroppingParams
import com.motorola.aiservices.domain.aicropping.model.AiCroppingResult
import com.motorola.aiservices.domain.aicropping.modelrepo.AiCroppingModel
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.priorityqueue.QueueableUseCase
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent

import java.util.ArrayList

/**
 * Generates the Ai Cropping based on the provided model.
 *
 */
class RunAiCroppingPrediction (
        private val model: AiCroppingModel,
        private val priorityRepository: PriorityRepository,
        queue: AiPriorityQueue,
        getPreferredHardware: GetModelPreferredHardwareComponent
) : QueueableUseCase<AiCroppingParams, ArrayList<AiCroppingResult>?>(queue, AiUseCase.AI_CROPPING, getPreferredHardware) {

    /**
     * Adds no work of its own: the model's list of boxes, or null, is returned unchanged.
     */
    override suspend fun execute(
        params: AiCroppingParams
    ): ArrayList<AiCroppingResult>? {
        return model.runAiCroppingPrediction(params)
    }

    /**
     * This property has no backing field, so each read asks the repository again.
     */
    override val priority: Int get() {
      return priorityRepository.getPriority(AiUseCase.AI_CROPPING)
    }
}
