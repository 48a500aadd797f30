package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.misaro.modelrepo.MisaRoModel
import com.motorola.aiservices.domain.misaro.usecase.PerformForegroundMisaRo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

internal object PerformForegroundMisaRoFactory: Lambda<PerformForegroundMisaRo>(2),
    Function2<Scope, ParametersHolder, PerformForegroundMisaRo> {
  /**
   * Depends only on MisaRoModel, like the background variant. Each call builds a new
   * instance.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): PerformForegroundMisaRo =
      PerformForegroundMisaRo(
      scope.get<MisaRoModel>())
}
