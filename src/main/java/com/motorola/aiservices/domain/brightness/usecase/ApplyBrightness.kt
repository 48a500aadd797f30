package com.motorola.aiservices.domain.brightness.usecase

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.brightness.model.BrightnessParams
import com.motorola.aiservices.domain.brightness.model.BrightnessResult
import com.motorola.aiservices.domain.brightness.modelrepo.BrightnessModel
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.priorityqueue.QueueableUseCase
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent

/**
 * The application brightness of an image
 * @param model data source for the application of brightness
 * @param priorityRepository gets the priority value for an use case
 * @param queue instance of the internal queue
 * @param getPreferredHardware instance that will give the preferred hardware
 */
class ApplyBrightness(
    private val model: BrightnessModel,
    private val priorityRepository: PriorityRepository,
    queue: AiPriorityQueue,
    getPreferredHardware: GetModelPreferredHardwareComponent
) : QueueableUseCase<BrightnessParams, BrightnessResult>(queue, AiUseCase.BRIGHTNESS, getPreferredHardware) {

    /**
     * Only forwards to the model. The queue, AiUseCase.BRIGHTNESS and the hardware source all go
     * to the base class.
     */
    override suspend fun execute(params: BrightnessParams): BrightnessResult =
        model.applyBrightness(params)

    /**
     * Asks the repository on every call and stores nothing. Uses the same AiUseCase key that is
     * given to the base class.
     */
    override val priority: Int
        get() = priorityRepository.getPriority(AiUseCase.BRIGHTNESS)
}
