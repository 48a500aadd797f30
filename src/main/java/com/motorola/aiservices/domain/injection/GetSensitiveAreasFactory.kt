package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.torrinor.modelrepo.TorriNorModel
import com.motorola.aiservices.domain.torrinor.usecase.GetSensitiveAreas
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolves all four dependencies from p1 by class alone, passing null for both other arguments.
 */
class GetSensitiveAreasFactory : Function2<Scope, ParametersHolder, GetSensitiveAreas> {
  /**
   * Each call constructs a new GetSensitiveAreas, and the arguments must follow its constructor's
   * order.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): GetSensitiveAreas =
    GetSensitiveAreas(
      p1.get<TorriNorModel>(),
      p1.get<PriorityRepository>(),
      p1.get<AiPriorityQueue>(),
      p1.get<GetModelPreferredHardwareComponent>()
    )
}
