/*
 * Supplies Koin with an ApplyObjectDetection, resolving the object detection model and the shared
 * priority, queue and hardware dependencies from the calling scope.
 */
package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.objectdetection.modelrepo.ObjectDetectionModel
import com.motorola.aiservices.domain.objectdetection.usecase.ApplyObjectDetection
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

internal object ApplyObjectDetectionFactory: Lambda<ApplyObjectDetection>(2),
    Function2<Scope, ParametersHolder, ApplyObjectDetection> {
  /**
   * scope.get throws when a type has no definition, so all four types must be registered, and they
   * resolve left to right.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): ApplyObjectDetection =
      ApplyObjectDetection(scope.get<ObjectDetectionModel>(),
          scope.get<PriorityRepository>(),
          scope.get<AiPriorityQueue>(),
          scope.get<GetModelPreferredHardwareComponent>(),)
}
