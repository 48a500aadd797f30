/*
 * Supplies GetSensitiveAreas instances to Koin, wired to the TorriNorModel plus the priority
 * repository, AI priority queue and preferred-hardware lookup, the same four types
 * PreDetectBoundingBoxesFactory resolves.
 */
package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.torrinor.modelrepo.TorriNorModel
import com.motorola.aiservices.domain.torrinor.usecase.GetSensitiveAreas
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolves all four dependencies from scope by class alone, passing null for both other arguments.
 */
class GetSensitiveAreasFactory : Function2<Scope, ParametersHolder, GetSensitiveAreas> {
  /**
   * Every call performs fresh lookups, so whether the four objects are shared between calls
   * depends on how their definitions are declared in the Koin module, as single or as factory.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetSensitiveAreas =
    GetSensitiveAreas(
      scope.get<TorriNorModel>(),
      scope.get<PriorityRepository>(),
      scope.get<AiPriorityQueue>(),
      scope.get<GetModelPreferredHardwareComponent>()
    )
}
