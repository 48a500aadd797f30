/*
 * Runs blur requests as the BLUR use case on the shared AI priority queue. The base class receives
 * the queue and the preferred-hardware lookup. This class supplies the actual work, forwarding the
 * params to the blur model, and supplies its queue priority.
 */
package com.motorola.aiservices.domain.blur.usecase

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.blur.model.BlurParams
import com.motorola.aiservices.domain.blur.model.BlurResult
import com.motorola.aiservices.domain.blur.modelrepo.BlurModel
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.priorityqueue.QueueableUseCase
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent

class ApplyBlur(
    private val model: BlurModel,
    private val priorityRepository: PriorityRepository,
    queue: AiPriorityQueue,
    getPreferredHardware: GetModelPreferredHardwareComponent
) : QueueableUseCase<BlurParams, BlurResult>(queue, AiUseCase.BLUR, getPreferredHardware) {

    /**
     * Hands the params straight to the model; blur level and image are not checked here.
     */
    override suspend fun execute(params: BlurParams): BlurResult {
        val result: BlurResult = model.applyBlur(params)
        return result
    }

    /**
     * Read from the repository on every access, so a changed BLUR priority applies from the next
     * read.
     */
    override val priority: Int
        get() = priorityRepository.getPriority(AiUseCase.BLUR)
}
