package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.torrinor.modelrepo.TorriNorModel
import com.motorola.aiservices.domain.torrinor.usecase.GetSensitiveAreas
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import definition.a
import k7.d_2

/**
 * Resolves all four dependencies from p1 by class alone, passing null for both other arguments.
 */
class GetSensitiveAreasFactory : Function2<d_2, a, GetSensitiveAreas> {
  /**
   * Each call constructs a new GetSensitiveAreas, and the arguments must follow its constructor's
   * order.
   */
  override fun invoke(p1: d_2, p2: a): GetSensitiveAreas =
    GetSensitiveAreas(
      p1.a<TorriNorModel>(null, TorriNorModel::class, null),
      p1.a<PriorityRepository>(null, PriorityRepository::class, null),
      p1.a<AiPriorityQueue>(null, AiPriorityQueue::class, null),
      p1.a<GetModelPreferredHardwareComponent>(null, GetModelPreferredHardwareComponent::class, null)
    )
}
