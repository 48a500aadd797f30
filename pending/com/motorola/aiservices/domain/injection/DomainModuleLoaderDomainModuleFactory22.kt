package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.objectextraction.modelrepo.ObjectExtractionModel
import com.motorola.aiservices.domain.objectextraction.usecase.ApplyObjectExtraction
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import definition.a
import k7.d_2
import kotlin.jvm.internal.Lambda

/**
 * Stateless singleton whose Lambda arity of 2 matches Function2.
 */
internal object DomainModuleLoaderDomainModuleFactory22: Lambda<ApplyObjectExtraction>(2),
    Function2<d_2, a, ApplyObjectExtraction> {
  /**
   * Each call yields a fresh ApplyObjectExtraction. The four dependencies are passed positionally,
   * so their order must follow the constructor.
   */
  override fun invoke(scope: d_2, parameters: a): ApplyObjectExtraction =
      ApplyObjectExtraction(
      scope.a(null, ObjectExtractionModel::class, null),
          scope.a(null, PriorityRepository::class, null),
          scope.a(null, AiPriorityQueue::class, null),
          scope.a(null, GetModelPreferredHardwareComponent::class, null),)
}
