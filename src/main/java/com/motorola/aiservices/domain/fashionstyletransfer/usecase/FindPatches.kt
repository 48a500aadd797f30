/*
 * Exposes the findPatches operation of BrareNiaTransferModel as a job on the AI priority queue.
 * Constructor arguments queue and getPreferredHardware feed only the QueueableUseCase base,
 * together with the FASHION_STYLE_TRANSFER use case. execute and priority are the two members the
 * class supplies.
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

class FindPatches(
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
     * Forwards params straight to model.findPatches and returns its BrareNiaTransferResult without
     * changes; failures are not caught here.
     */
    override suspend fun execute(params: BrareNiaTransferParams): BrareNiaTransferResult =
        model.findPatches(params)

    /**
     * Recomputed on every access from priorityRepository. Since the key is FASHION_STYLE_TRANSFER,
     * FindPatches reports the same priority as the approach use cases.
     */
    override val priority: Int get() = priorityRepository.getPriority(AiUseCase.FASHION_STYLE_TRANSFER)
}
