/*
 * Runs the oil painting variant of fashion style transfer through the priority queue. The queue,
 * the FASHION_STYLE_TRANSFER use case and the hardware lookup go only to the QueueableUseCase
 * constructor and are not stored here. The transfer itself is delegated to BrareNiaTransferModel.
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

class ApproachOilPainting(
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
     * A thin pass-through to model.approachOilPainting: no mapping, checks or error handling, so
     * whatever the model returns or throws reaches the caller directly.
     */
    override suspend fun execute(params: BrareNiaTransferParams): BrareNiaTransferResult =
        model.approachOilPainting(params)

    /**
     * This is re-read from priorityRepository on each access rather than cached, so a priority
     * change in the repository applies the next time this property is read.
     */
    override val priority: Int get() = priorityRepository.getPriority(AiUseCase.FASHION_STYLE_TRANSFER)
}
