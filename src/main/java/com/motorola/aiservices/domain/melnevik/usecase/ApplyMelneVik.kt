package com.motorola.aiservices.domain.melnevik.usecase

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.melnevik.model.MelneVikParams
import com.motorola.aiservices.domain.melnevik.model.MelneVikResult
import com.motorola.aiservices.domain.melnevik.modelrepo.MelneVikModel
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.priorityqueue.QueueableUseCase
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent

/**
 * Performs the MelneVik algorithm for image processing.
 * @param model data source for the MelneVik use case
 * @param priorityRepository gets the priority value for an use case
 * @param queue instance of the internal queue
 * @param getPreferredHardware instance that will give the preferred hardware
 */
class ApplyMelneVik(
    private val model: MelneVikModel,
    private val priorityRepository: PriorityRepository,
    queue: AiPriorityQueue,
    getPreferredHardware: GetModelPreferredHardwareComponent
) : QueueableUseCase<MelneVikParams, MelneVikResult>(queue, AiUseCase.CARTOON_GAN, getPreferredHardware) {

    /**
     * Only forwards to the model. The queue, AiUseCase.CARTOON_GAN and the hardware source all go
     * to the base class.
     */
    override suspend fun execute(params: MelneVikParams): MelneVikResult =
        model.performMelneVik(params)

    /**
     * Asks the repository on every call and stores nothing. Uses the same AiUseCase key that is
     * given to the base class.
     */
    override val priority: Int get() {
        return priorityRepository.getPriority(AiUseCase.CARTOON_GAN)
    }
}
