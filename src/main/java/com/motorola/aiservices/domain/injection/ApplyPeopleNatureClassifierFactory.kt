/*
 * Gives Koin a way to build ApplyPeopleNatureClassifier, resolving the classifier model together
 * with the priority repository, the AI priority queue and the hardware component use case from one
 * scope.
 */
package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.peoplenatureclassifier.modelrepo.PeopleNatureClassifierModel
import com.motorola.aiservices.domain.peoplenatureclassifier.usecase.ApplyPeopleNatureClassifier
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

/**
 * Implementing Function2 of Scope and ParametersHolder is what lets this object be passed where
 * Koin expects a definition lambda.
 */
internal object ApplyPeopleNatureClassifierFactory: Lambda<ApplyPeopleNatureClassifier>(2),
    Function2<Scope, ParametersHolder, ApplyPeopleNatureClassifier> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): ApplyPeopleNatureClassifier =
      ApplyPeopleNatureClassifier(
      scope.get<PeopleNatureClassifierModel>(),
          scope.get<PriorityRepository>(),
          scope.get<AiPriorityQueue>(),
          scope.get<GetModelPreferredHardwareComponent>(),)
}
