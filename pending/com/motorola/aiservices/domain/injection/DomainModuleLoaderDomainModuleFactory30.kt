package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import com.motorola.aiservices.domain.whisper.modelrepo.WhisperModel
import com.motorola.aiservices.domain.whisper.usecase.GetSupportedLanguages
import definition.a
import k7.d_2
import kotlin.jvm.internal.Lambda

internal object DomainModuleLoaderDomainModuleFactory30: Lambda<GetSupportedLanguages>(2),
    Function2<d_2, a, GetSupportedLanguages> {
  /**
   * Despite its name, this takes the same four dependencies as the other model use cases, with
   * WhisperModel first. The order is positional.
   */
  override fun invoke(scope: d_2, parameters: a): GetSupportedLanguages =
      GetSupportedLanguages(scope.a(null, WhisperModel::class, null),
          scope.a(null, PriorityRepository::class, null),
          scope.a(null, AiPriorityQueue::class, null),
          scope.a(null, GetModelPreferredHardwareComponent::class, null),)
}
