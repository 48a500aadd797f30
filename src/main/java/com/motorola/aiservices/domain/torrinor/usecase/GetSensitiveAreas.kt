/*
 * Finds sensitive areas in a bitmap as a QueueableUseCase. Its SensitiveAreasParams input needs a
 * classification and a pre-detection, which are the result types of ClassifySocialNetwork and
 * PreDetectBoundingBoxes, so those results have to be in hand before this can run.
 */
package com.motorola.aiservices.domain.torrinor.usecase

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.torrinor.model.SensitiveAreas
import com.motorola.aiservices.domain.torrinor.model.SensitiveAreasParams
import com.motorola.aiservices.domain.torrinor.modelrepo.TorriNorModel
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.priorityqueue.QueueableUseCase
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent

class GetSensitiveAreas(
    private val model: TorriNorModel,
    private val priorityRepository: PriorityRepository,
    queue: AiPriorityQueue,
    getPreferredHardware: GetModelPreferredHardwareComponent
) : QueueableUseCase<SensitiveAreasParams, SensitiveAreas>(
    queue = queue,
    aiUseCase = AiUseCase.CONTENT_OBFUSCATION,
    getPreferredHardware = getPreferredHardware
) {
    override suspend fun execute(params: SensitiveAreasParams): SensitiveAreas {
        // This unpacks the params into the three separate arguments the model takes, without
        // changing or checking any of them.
        return model.getSensitiveAreas(params.bitmap, params.classification, params.preDetection)
    }

    /**
     * This priority is the same value the other TorriNor use cases read, since they all use one
     * AiUseCase key.
     */
    override val priority: Int
        get() = priorityRepository.getPriority(AiUseCase.CONTENT_OBFUSCATION)
}
