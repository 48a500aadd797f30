/*
 * Wraps HAR inference as a queueable use case. The constructor hands the queue, the AiUseCase.HAR
 * key and the hardware lookup to QueueableUseCase. execute passes the params unchanged to
 * HARModel.performHAR.
 */
package com.motorola.aiservices.domain.har.usecase

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.har.model.HARParams
import com.motorola.aiservices.domain.har.model.HARResult
import com.motorola.aiservices.domain.har.modelrepo.HARModel
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.priorityqueue.QueueableUseCase
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent

class ApplyHAR(
    private val model: HARModel,
    private val priorityRepository: PriorityRepository,
    queue: AiPriorityQueue,
    getPreferredHardware: GetModelPreferredHardwareComponent
) : QueueableUseCase<HARParams, HARResult>(queue, AiUseCase.HAR, getPreferredHardware) {

    override suspend fun execute(params: HARParams): HARResult {
        return model.performHAR(params)
    }

    /**
     * This is a getter, not a stored value, so every access asks PriorityRepository again, and a
     * changed HAR priority applies on the next read.
     */
    override val priority: Int get() {
        return priorityRepository.getPriority(AiUseCase.HAR)
    }
}
