package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.objectdetection.modelrepo.ObjectDetectionModel
import com.motorola.aiservices.domain.objectdetection.usecase.ApplyObjectDetection
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import definition.a
import k7.d_2
import kotlin.jvm.internal.Lambda

/**
 * Stateless singleton; the arity 2 handed to Lambda matches the scope and parameters arguments of
 * Function2.
 */
internal object DomainModuleLoaderDomainModuleFactory3: Lambda<ApplyObjectDetection>(2),
    Function2<d_2, a, ApplyObjectDetection> {
  /**
   * A new ApplyObjectDetection is built per call, with the model, priority repository, queue and
   * hardware component in constructor order.
   */
  override fun invoke(scope: d_2, parameters: a): ApplyObjectDetection =
      ApplyObjectDetection(scope.a(null, ObjectDetectionModel::class, null),
          scope.a(null, PriorityRepository::class, null),
          scope.a(null, AiPriorityQueue::class, null),
          scope.a(null, GetModelPreferredHardwareComponent::class, null),)
}
