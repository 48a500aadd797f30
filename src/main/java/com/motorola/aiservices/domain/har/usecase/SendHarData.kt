/*
 * Wraps the sending of HAR data as a queueable use case. It uses the same HARModel as ApplyHAR but
 * calls sendData and registers under AiUseCase.HAR_TRANSITION.
 */
package com.motorola.aiservices.domain.har.usecase

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.har.model.HARParams
import com.motorola.aiservices.domain.har.model.HarTransitionResult
import com.motorola.aiservices.domain.har.modelrepo.HARModel
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.priorityqueue.QueueableUseCase
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent

class SendHarData(
    private val model: HARModel,
    private val priorityRepository: PriorityRepository,
    queue: AiPriorityQueue,
    getPreferredHardware: GetModelPreferredHardwareComponent
) : QueueableUseCase<HARParams, HarTransitionResult>(queue, AiUseCase.HAR_TRANSITION, getPreferredHardware) {

    override suspend fun execute(params: HARParams): HarTransitionResult {
        return model.sendData(params)
    }

    /**
     * The HAR_TRANSITION key gives transition sends a priority separate from HAR inference. The
     * value is re-read from the repository on each access.
     */
    override val priority: Int get() {
        return priorityRepository.getPriority(AiUseCase.HAR_TRANSITION)
    }
}
