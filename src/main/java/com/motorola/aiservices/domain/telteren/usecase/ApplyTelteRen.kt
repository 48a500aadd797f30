/*
 * Wraps TelteRenModel.apply as a QueueableUseCase keyed to ADAPTIVE_BRIGHTNESS. It hands the
 * priority queue and the preferred-hardware lookup to the base class.
 */
package com.motorola.aiservices.domain.telteren.usecase

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.telteren.model.TelteRenParams
import com.motorola.aiservices.domain.telteren.model.TelteRenResult
import com.motorola.aiservices.domain.telteren.modelrepo.TelteRenModel
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.priorityqueue.QueueableUseCase
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent

class ApplyTelteRen
(
    private val model: TelteRenModel,
    private val priorityRepository: PriorityRepository,
    queue: AiPriorityQueue,
    getPreferredHardware: GetModelPreferredHardwareComponent
) : QueueableUseCase<TelteRenParams, TelteRenResult>(queue, AiUseCase.ADAPTIVE_BRIGHTNESS, getPreferredHardware) {

    // Forwards params unchanged. Any exception from the model propagates to the caller rather than
    // being caught here.
    override suspend fun execute(params: TelteRenParams): TelteRenResult {
        return model.apply(params)
    }

    // This is a getter, not a stored value. The priority is re-read from PriorityRepository on
    // every access, so changes there apply to later reads.
    override val priority: Int
        get() = priorityRepository.getPriority(AiUseCase.ADAPTIVE_BRIGHTNESS)
}
