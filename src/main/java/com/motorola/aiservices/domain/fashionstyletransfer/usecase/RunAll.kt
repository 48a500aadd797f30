/*
 * Offers the runAll operation of BrareNiaTransferModel as a queued fashion style transfer job.
 * QueueableUseCase gets the queue, the FASHION_STYLE_TRANSFER use case and the hardware lookup
 * from the constructor. RunAll itself stores only the model and the priority repository.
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

class RunAll(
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
     * Delegates to model.runAll with the same params; the result is returned unchanged and
     * exceptions are not handled at this level.
     */
    override suspend fun execute(params: BrareNiaTransferParams): BrareNiaTransferResult =
        model.runAll(params)

    /**
     * The getter reads the repository each time instead of caching, and uses the key shared by all
     * fashion style transfer use cases.
     */
    override val priority: Int get() = priorityRepository.getPriority(AiUseCase.FASHION_STYLE_TRANSFER)
}
