/*
 * Creates an ApplyObjectExtraction from a Koin scope, passing the object extraction model first
 * and then the priority repository, priority queue and hardware component use case.
 */
package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.objectextraction.modelrepo.ObjectExtractionModel
import com.motorola.aiservices.domain.objectextraction.usecase.ApplyObjectExtraction
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

internal object ApplyObjectExtractionFactory: Lambda<ApplyObjectExtraction>(2),
    Function2<Scope, ParametersHolder, ApplyObjectExtraction> {
  /**
   * Every call yields a fresh use case, and the model must be the first argument because the
   * constructor takes its dependencies by position.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): ApplyObjectExtraction =
      ApplyObjectExtraction(
      scope.get<ObjectExtractionModel>(),
          scope.get<PriorityRepository>(),
          scope.get<AiPriorityQueue>(),
          scope.get<GetModelPreferredHardwareComponent>(),)
}
