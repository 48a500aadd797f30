/*
 * Builds an ApplyImageQuality by resolving its model, priority repository, priority queue and
 * hardware component use case from a Koin scope.
 */
package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.imagequality.modelrepo.ImageQualityModel
import com.motorola.aiservices.domain.imagequality.usecase.ApplyImageQuality
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

/**
 * Arity 2 matches the Function2 of scope and parameters.
 */
internal object ApplyImageQualityFactory: Lambda<ApplyImageQuality>(2),
    Function2<Scope, ParametersHolder, ApplyImageQuality> {
  /**
   * Arguments are positional, so the four get calls must stay in constructor order, and each call
   * makes a new instance.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): ApplyImageQuality =
      ApplyImageQuality(scope.get<ImageQualityModel>(),
          scope.get<PriorityRepository>(),
          scope.get<AiPriorityQueue>(),
          scope.get<GetModelPreferredHardwareComponent>(),)
}
