package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.imagequality.modelrepo.ImageQualityModel
import com.motorola.aiservices.domain.imagequality.usecase.ApplyImageQuality
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import definition.a
import k7.d_2
import kotlin.jvm.internal.Lambda

/**
 * Stateless singleton; the arity 2 given to Lambda matches the two parameters of Function2.
 */
internal object DomainModuleLoaderDomainModuleFactory20: Lambda<ApplyImageQuality>(2),
    Function2<d_2, a, ApplyImageQuality> {
  /**
   * Each call builds a new ApplyImageQuality, and the positional arguments must stay in
   * constructor order.
   */
  override fun invoke(scope: d_2, parameters: a): ApplyImageQuality =
      ApplyImageQuality(scope.a(null, ImageQualityModel::class, null),
          scope.a(null, PriorityRepository::class, null),
          scope.a(null, AiPriorityQueue::class, null),
          scope.a(null, GetModelPreferredHardwareComponent::class, null),)
}
