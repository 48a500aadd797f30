package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.misaro.modelrepo.MisaRoModel
import com.motorola.aiservices.domain.misaro.usecase.PerformBackgroundMisaRo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

/**
 * Stateless singleton whose Lambda arity of 2 matches Function2.
 */
internal object PerformBackgroundMisaRoFactory: Lambda<PerformBackgroundMisaRo>(2),
    Function2<Scope, ParametersHolder, PerformBackgroundMisaRo> {
  /**
   * Unlike PerformMisaRo, this needs only MisaRoModel, with no queue or priority
   * repository. A new instance is built per call.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): PerformBackgroundMisaRo =
      PerformBackgroundMisaRo(
      scope.get<MisaRoModel>())
}
