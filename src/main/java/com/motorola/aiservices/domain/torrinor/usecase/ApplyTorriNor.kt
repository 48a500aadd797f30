/*
 * Wraps the bitmap-to-bitmap call of TorriNorModel as a QueueableUseCase and hands the queue and
 * hardware lookup straight to the superclass. The superclass and the priority lookup use the same
 * AiUseCase constant, which the three other TorriNor use cases also use, so all four read one
 * priority value.
 */
package com.motorola.aiservices.domain.torrinor.usecase

import android.graphics.Bitmap
import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.torrinor.modelrepo.TorriNorModel
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.priorityqueue.QueueableUseCase
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent

class ApplyTorriNor(
    private val model: TorriNorModel,
    private val priorityRepository: PriorityRepository,
    queue: AiPriorityQueue,
    getPreferredHardware: GetModelPreferredHardwareComponent
) : QueueableUseCase<Bitmap, Bitmap>(
    queue = queue,
    aiUseCase = AiUseCase.CONTENT_OBFUSCATION,
    getPreferredHardware = getPreferredHardware
) {
    override suspend fun execute(params: Bitmap): Bitmap {
        return model.obfuscateImage(params)
    }

    /**
     * This is a getter, so the repository is asked on every read and a changed priority applies
     * without building a new object.
     */
    override val priority: Int
        get() = priorityRepository.getPriority(AiUseCase.CONTENT_OBFUSCATION)
}
