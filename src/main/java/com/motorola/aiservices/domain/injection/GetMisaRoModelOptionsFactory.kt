package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.misaro.repository.MisaRoRepository
import com.motorola.aiservices.domain.misaro.usecase.GetMisaRoModelOptions
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

internal object GetMisaRoModelOptionsFactory: Lambda<GetMisaRoModelOptions>(2),
    Function2<Scope, ParametersHolder, GetMisaRoModelOptions> {
  /**
   * Takes the repository rather than MisaRoModel, so it needs no priority queue or hardware
   * component. A new instance is built per call.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetMisaRoModelOptions =
      GetMisaRoModelOptions(
      scope.get<MisaRoRepository>())
}
