/*
 * Builds PerformMisaRo for Koin, giving it the MisaRo model along with the priority repository,
 * priority queue and hardware component use case, unlike the foreground and background variants,
 * which take only the model.
 */
package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.misaro.modelrepo.MisaRoModel
import com.motorola.aiservices.domain.misaro.usecase.PerformMisaRo
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

/**
 * Lambda arity 2 and Function2 let this object serve as a Koin definition taking scope and
 * parameters.
 */
internal object PerformMisaRoFactory: Lambda<PerformMisaRo>(2),
    Function2<Scope, ParametersHolder, PerformMisaRo> {
  /**
   * Each call builds a new PerformMisaRo from the same four positional dependencies as the
   * other model use cases.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): PerformMisaRo =
      PerformMisaRo(scope.get<MisaRoModel>(),
          scope.get<PriorityRepository>(),
          scope.get<AiPriorityQueue>(),
          scope.get<GetModelPreferredHardwareComponent>(),)
}
