/*
 * Wraps the approachCV operation of BrareNiaTransferModel as a queueable use case. The base
 * QueueableUseCase receives the queue, the FASHION_STYLE_TRANSFER use case and the
 * preferred-hardware lookup. Only the model and priority repository are held as fields, for use in
 * execute and priority.
 */
package com.motorola.aiservices.domain.fashionstyletransfer.usecase

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.fashionstyletransfer.model.BrareNiaTransferParams
import com.motorola.aiservices.domain.fashionstyletransfer.model.BrareNiaTransferResult
import com.motorola.aiservices.domain.fashionstyletransfer.modelrepo.BrareNiaTransferModel
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.priorityqueue.QueueableUseCase
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent

class ApproachOpenCV(
    private val model: BrareNiaTransferModel,
    private val priorityRepository: PriorityRepository,
    queue: AiPriorityQueue,
    getPreferredHardware: GetModelPreferredHardwareComponent,
) : QueueableUseCase<BrareNiaTransferParams, BrareNiaTransferResult>(
    queue,
    AiUseCase.FASHION_STYLE_TRANSFER,
    getPreferredHardware,
) {
    /**
     * The method here is approachCV rather than a name matching the class. Params and result pass
     * through untouched, and any exception from the model propagates.
     */
    override suspend fun execute(params: BrareNiaTransferParams): BrareNiaTransferResult =
        model.approachCV(params)

    /**
     * A getter, not a stored value, so each read queries the repository, using the same
     * FASHION_STYLE_TRANSFER key as every other fashion style transfer use case here.
     */
    override val priority: Int get() = priorityRepository.getPriority(AiUseCase.FASHION_STYLE_TRANSFER)
}
