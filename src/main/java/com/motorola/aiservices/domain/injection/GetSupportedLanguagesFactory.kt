/*
 * Builds the GetSupportedLanguages use case from a Koin scope, using the Whisper model plus the
 * shared priority repository, priority queue and hardware component use case.
 */
package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import com.motorola.aiservices.domain.whisper.modelrepo.WhisperModel
import com.motorola.aiservices.domain.whisper.usecase.GetSupportedLanguages
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

internal object GetSupportedLanguagesFactory: Lambda<GetSupportedLanguages>(2),
    Function2<Scope, ParametersHolder, GetSupportedLanguages> {
  /**
   * This follows the same four-argument pattern as the other model factories: a new instance per
   * call, with each dependency looked up only when invoke runs.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetSupportedLanguages =
      GetSupportedLanguages(scope.get<WhisperModel>(),
          scope.get<PriorityRepository>(),
          scope.get<AiPriorityQueue>(),
          scope.get<GetModelPreferredHardwareComponent>(),)
}
