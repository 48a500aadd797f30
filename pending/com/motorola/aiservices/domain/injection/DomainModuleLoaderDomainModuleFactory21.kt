package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.peoplenatureclassifier.modelrepo.PeopleNatureClassifierModel
import com.motorola.aiservices.domain.peoplenatureclassifier.usecase.ApplyPeopleNatureClassifier
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import definition.a
import k7.d_2
import kotlin.jvm.internal.Lambda

/**
 * Stateless singleton; the arity 2 passed to Lambda must match the two parameters of Function2.
 */
internal object DomainModuleLoaderDomainModuleFactory21: Lambda<ApplyPeopleNatureClassifier>(2),
    Function2<d_2, a, ApplyPeopleNatureClassifier> {
  /**
   * Each call constructs a new ApplyPeopleNatureClassifier. The model, priority repository, queue
   * and hardware component are positional, so keep this order.
   */
  override fun invoke(scope: d_2, parameters: a): ApplyPeopleNatureClassifier =
      ApplyPeopleNatureClassifier(
      scope.a(null, PeopleNatureClassifierModel::class, null),
          scope.a(null, PriorityRepository::class, null),
          scope.a(null, AiPriorityQueue::class, null),
          scope.a(null, GetModelPreferredHardwareComponent::class, null),)
}
