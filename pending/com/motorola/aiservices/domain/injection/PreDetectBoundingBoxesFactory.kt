package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.torrinor.modelrepo.TorriNorModel
import com.motorola.aiservices.domain.torrinor.usecase.PreDetectBoundingBoxes
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import definition.a
import k7.d_2

/**
 * Uses the same four lookups as GetSensitiveAreasFactory, each keyed only by class, with null for
 * both other arguments.
 */
class PreDetectBoundingBoxesFactory : Function2<d_2, a, PreDetectBoundingBoxes> {
    /**
     * Every call builds a new PreDetectBoundingBoxes, and the arguments follow its constructor's
     * order with the model first.
     */
    override fun invoke(p1: d_2, p2: a): PreDetectBoundingBoxes =
        PreDetectBoundingBoxes(
            p1.a<TorriNorModel>(null, TorriNorModel::class, null),
            p1.a<PriorityRepository>(null, PriorityRepository::class, null),
            p1.a<AiPriorityQueue>(null, AiPriorityQueue::class, null),
            p1.a<GetModelPreferredHardwareComponent>(null, GetModelPreferredHardwareComponent::class, null)
        )
}
