package com.motorola.aiservices.domain.dortanor.usecase

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.priorityqueue.QueueableUseCase
import com.motorola.aiservices.domain.dortanor.model.DortaNorParams
import com.motorola.aiservices.domain.dortanor.model.DortaNorResult
import com.motorola.aiservices.domain.dortanor.modelrepo.DortaNorModel
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent

/**
 * Use case to recognize a shape.
 *
 * @property model A [DortaNorModel] object to execute the operation
 * @property priorityRepository A [PriorityRepository] object to get the priority
 * @property queue A [AiPriorityQueue] object to manage executions
 * @constructor creates recognize shape use case
 */
class RecognizeShape(
    private val model: DortaNorModel,
    private val priorityRepository: PriorityRepository,
    queue: AiPriorityQueue,
    getPreferredHardware: GetModelPreferredHardwareComponent
) :
    QueueableUseCase<DortaNorParams, DortaNorResult>(
        queue,
        AiUseCase.SHAPE_RECOGNITION,
        getPreferredHardware
    ) {

    /**
     * Passes params through to the model unchecked, so empty lines or a zero width or height reach
     * it unchanged.
     */
    override suspend fun execute(params: DortaNorParams): DortaNorResult {
        return model.recognize(params)
    }

    /**
     * Looked up on each call, not fixed at construction, under the same use case key passed to the
     * superclass; changing one key without the other splits priority from execution.
     */
    override val priority: Int get() = priorityRepository.getPriority(AiUseCase.SHAPE_RECOGNITION)
}
