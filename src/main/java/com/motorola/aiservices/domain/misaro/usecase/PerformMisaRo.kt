/*
 * Runs style transfer as a QueueableUseCase tagged AiUseCase.STYLE_TRANSFER. The queue and
 * hardware lookup are passed to the base class. This subclass supplies two things: the execute
 * step, which delegates to the model, and the priority value.
 */
package com.motorola.aiservices.domain.misaro.usecase

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.priorityqueue.QueueableUseCase
import com.motorola.aiservices.domain.misaro.model.MisaRoParams
import com.motorola.aiservices.domain.misaro.model.MisaRoResult
import com.motorola.aiservices.domain.misaro.modelrepo.MisaRoModel
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent

/**
 * Use case to perform style transfer
 * Handles prioritization and queueing
 */
class PerformMisaRo(
    private val model: MisaRoModel,
    private val priorityRepository: PriorityRepository,
    queue: AiPriorityQueue,
    getPreferredHardware: GetModelPreferredHardwareComponent,
) : QueueableUseCase<MisaRoParams, MisaRoResult>(
    queue,
    AiUseCase.STYLE_TRANSFER,
    getPreferredHardware
) {
    /**
     * It only calls the model, just as PerformBackgroundMisaRo does.
     */
    override suspend fun execute(params: MisaRoParams): MisaRoResult {
        return model.performMisaRo(params)
    }

    /**
     * A getter rather than a stored value, so each read asks the repository again and picks up any
     * change to the STYLE_TRANSFER priority.
     */
    override val priority: Int
        get() = priorityRepository.getPriority(AiUseCase.STYLE_TRANSFER)
}
