/*
 * Wraps an ObjectDetectionModel as a queueable use case. The constructor hands the queue, the
 * OBJECT_DETECTION tag and the hardware lookup to the base class, execute forwards the bitmap to
 * the model, and the priority is read from PriorityRepository.
 */
package com.motorola.aiservices.domain.objectdetection.usecase

import android.graphics.Bitmap
import android.graphics.Rect
import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.objectdetection.modelrepo.ObjectDetectionModel
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.priorityqueue.QueueableUseCase
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent

class ApplyObjectDetection(
    private val model: ObjectDetectionModel,
    private val priorityRepository: PriorityRepository,
    queue: AiPriorityQueue,
    getPreferredHardware: GetModelPreferredHardwareComponent
) : QueueableUseCase<Bitmap, List<Rect>>(queue, AiUseCase.OBJECT_DETECTION,getPreferredHardware) {
    /**
     * Adds no preprocessing, so the model's rectangles come back unchanged, and an empty list
     * passes through as it is.
     */
    override suspend fun execute(params: Bitmap): List<Rect> {
        return model.performObjectDetection(params)
    }

    /**
     * A getter rather than a stored value, so each read asks the repository again and picks up any
     * change.
     */
    override val priority: Int get() {
        return priorityRepository.getPriority(AiUseCase.OBJECT_DETECTION)
    }
}
