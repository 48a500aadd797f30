/*
 * Adapts an ObjectExtractionModel to QueueableUseCase. The constructor passes the queue, the
 * OBJECT_EXTRACTION tag and the hardware lookup to the base class, and execute forwards params to
 * the model. The priority is looked up in PriorityRepository under the same tag.
 */
package com.motorola.aiservices.domain.objectextraction.usecase

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.objectextraction.model.ObjectExtractionParams
import com.motorola.aiservices.domain.objectextraction.model.ObjectExtractionResult
import com.motorola.aiservices.domain.objectextraction.modelrepo.ObjectExtractionModel
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.priorityqueue.QueueableUseCase
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent

class ApplyObjectExtraction(
    private val model: ObjectExtractionModel,
    private val priorityRepository: PriorityRepository,
    queue: AiPriorityQueue,
    getPreferredHardware: GetModelPreferredHardwareComponent
) : QueueableUseCase<ObjectExtractionParams, ObjectExtractionResult>(
    queue,
    AiUseCase.OBJECT_EXTRACTION,
    getPreferredHardware
) {
    /**
     * Passes the params through untouched, binarize flag included, and leaves it to the model to
     * act on that flag.
     */
    override suspend fun execute(params: ObjectExtractionParams): ObjectExtractionResult {
        return model.performObjectExtraction(params)
    }

    /**
     * Computed on every read, so the priority follows the repository's current value for
     * OBJECT_EXTRACTION rather than one captured at construction.
     */
    override val priority: Int get() {
        return priorityRepository.getPriority(AiUseCase.OBJECT_EXTRACTION)
    }
}
