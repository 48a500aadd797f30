/*
 * Runs the model's bounding-box pre-detection on a bitmap as a QueueableUseCase, with the queue
 * and hardware lookup passed to the superclass. Its SocialNetworkPreDetection result is one of the
 * three inputs that GetSensitiveAreas takes.
 */
package com.motorola.aiservices.domain.torrinor.usecase

import android.graphics.Bitmap
import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.torrinor.model.SocialNetworkPreDetection
import com.motorola.aiservices.domain.torrinor.modelrepo.TorriNorModel
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.priorityqueue.QueueableUseCase
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent

class PreDetectBoundingBoxes(
    private val model: TorriNorModel,
    private val priorityRepository: PriorityRepository,
    queue: AiPriorityQueue,
    getPreferredHardware: GetModelPreferredHardwareComponent
) : QueueableUseCase<Bitmap, SocialNetworkPreDetection>(
    queue = queue,
    aiUseCase = AiUseCase.CONTENT_OBFUSCATION,
    getPreferredHardware = getPreferredHardware
) {
    override suspend fun execute(params: Bitmap): SocialNetworkPreDetection {
        // This is a direct pass-through, so the model's result or exception is returned to the
        // caller unchanged.
        return model.preDetectBoundingBoxes(params)
    }

    /**
     * This is read fresh on each access, under the same AiUseCase key as the other TorriNor use
     * cases.
     */
    override val priority: Int
        get() = priorityRepository.getPriority(AiUseCase.CONTENT_OBFUSCATION)
}
