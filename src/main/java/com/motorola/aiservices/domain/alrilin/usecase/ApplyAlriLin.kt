/*
 * Runs the AlriLin model as a use case registered with the shared priority queue under the
 * ADAPTIVE_ICONS tag, and passes the hardware-preference lookup to the base class. Calls to
 * execute forward the parameters to the model and return its result.
 */
package com.motorola.aiservices.domain.alrilin.usecase

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.alrilin.model.AlriLinParams
import com.motorola.aiservices.domain.alrilin.model.AlriLinResult
import com.motorola.aiservices.domain.alrilin.modelrepo.AlriLinModel
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.priorityqueue.QueueableUseCase
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent

/**
 * Generates the icon based on the provided model.
 *
 */
class ApplyAlriLin (
        private val model: AlriLinModel,
        private val priorityRepository: PriorityRepository,
        queue: AiPriorityQueue,
        getPreferredHardware: GetModelPreferredHardwareComponent
) : QueueableUseCase<AlriLinParams, AlriLinResult>(queue, AiUseCase.ADAPTIVE_ICONS, getPreferredHardware) {

    override suspend fun execute(
        params: AlriLinParams
    ): AlriLinResult {
        return model.performAlriLin(params)
    }

    /**
     * Computed on each read with the same ADAPTIVE_ICONS tag given to the base class, so a change
     * in the repository shows up at the next read.
     */
    override val priority: Int get() {
      return priorityRepository.getPriority(AiUseCase.ADAPTIVE_ICONS)
    }
}
