/*
 * Runs the generative variant of fashion style transfer as a queued job. The constructor passes
 * the queue, the FASHION_STYLE_TRANSFER use case and the hardware lookup to QueueableUseCase. Only
 * model and priorityRepository are kept as fields. The work itself is handed to the shared
 * BrareNiaTransferModel.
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

class ApproachGenerative(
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
     * Params go to model.approachGenerative unchanged and its result is returned as is; nothing
     * here validates input or catches exceptions, so model failures propagate to the caller.
     */
    override suspend fun execute(params: BrareNiaTransferParams): BrareNiaTransferResult =
        model.approachGenerative(params)

    /**
     * The custom getter looks the priority up again on every read instead of fixing it at
     * construction, and the key is FASHION_STYLE_TRANSFER, the same one the sibling use cases use.
     */
    override val priority: Int get() = priorityRepository.getPriority(AiUseCase.FASHION_STYLE_TRANSFER)
}
