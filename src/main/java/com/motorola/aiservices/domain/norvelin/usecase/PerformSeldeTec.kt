/*
 * Wraps SeldeTecModel as a queueable use case registered under AiUseCase.BW_ART. execute forwards
 * the params unchanged to the model, and the queue, the use case and the hardware lookup go to
 * QueueableUseCase.
 */
package com.motorola.aiservices.domain.norvelin.usecase

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.priorityqueue.QueueableUseCase
import com.motorola.aiservices.domain.norvelin.model.NorveLinParams
import com.motorola.aiservices.domain.norvelin.model.NorveLinResult
import com.motorola.aiservices.domain.norvelin.modelrepo.SeldeTecModel
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent

class PerformSeldeTec(
    private val model: SeldeTecModel,
    private val priorityRepository: PriorityRepository,
    queue: AiPriorityQueue,
    getPreferredHardware: GetModelPreferredHardwareComponent
) : QueueableUseCase<NorveLinParams, NorveLinResult>(
    queue, AiUseCase.BW_ART, getPreferredHardware
) {
    override suspend fun execute(params: NorveLinParams): NorveLinResult = model.performSeldeTecMisaRo(params)
    /**
     * Recomputed on every read from priorityRepository. It uses the same BW_ART key that is passed
     * to the superclass, and the two must change together.
     */
    override val priority: Int
        get() = priorityRepository.getPriority(AiUseCase.BW_ART)
}
