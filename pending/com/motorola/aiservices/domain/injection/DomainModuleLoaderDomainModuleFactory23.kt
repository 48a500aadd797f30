package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.misaro.modelrepo.MisaRoModel
import com.motorola.aiservices.domain.misaro.usecase.PerformMisaRo
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import definition.a
import k7.d_2
import kotlin.jvm.internal.Lambda

/**
 * Stateless singleton; the Lambda arity of 2 matches the two invoke parameters.
 */
internal object DomainModuleLoaderDomainModuleFactory23: Lambda<PerformMisaRo>(2),
    Function2<d_2, a, PerformMisaRo> {
  /**
   * Each call builds a new PerformMisaRo from the same four positional dependencies as the
   * other model use cases.
   */
  override fun invoke(scope: d_2, parameters: a): PerformMisaRo =
      PerformMisaRo(scope.a(null, MisaRoModel::class, null),
          scope.a(null, PriorityRepository::class, null),
          scope.a(null, AiPriorityQueue::class, null),
          scope.a(null, GetModelPreferredHardwareComponent::class, null),)
}
