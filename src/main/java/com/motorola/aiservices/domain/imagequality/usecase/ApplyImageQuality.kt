/*
 * Wraps image quality assessment as a queueable use case under AiUseCase.IMAGE_QUALITY. execute
 * passes the Bitmap straight to ImageQualityModel and returns its Float score.
 */
package com.motorola.aiservices.domain.imagequality.usecase

import android.graphics.Bitmap
import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.imagequality.modelrepo.ImageQualityModel
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.priorityqueue.QueueableUseCase
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent

class ApplyImageQuality(
    private val model: ImageQualityModel,
    private val priorityRepository: PriorityRepository,
    queue: AiPriorityQueue,
    getPreferredHardware: GetModelPreferredHardwareComponent
) : QueueableUseCase<Bitmap, Float>(queue, AiUseCase.IMAGE_QUALITY, getPreferredHardware) {

    override suspend fun execute(params: Bitmap): Float {
        return model.performImageQuality(params)
    }

    /**
     * The getter looks up the IMAGE_QUALITY priority on each access instead of caching it at
     * construction.
     */
    override val priority: Int get() {
        return priorityRepository.getPriority(AiUseCase.IMAGE_QUALITY)
    }
}
