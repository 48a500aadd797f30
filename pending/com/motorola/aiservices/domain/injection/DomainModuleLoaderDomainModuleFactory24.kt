package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.misaro.modelrepo.MisaRoModel
import com.motorola.aiservices.domain.misaro.usecase.PerformBackgroundMisaRo
import definition.a
import k7.d_2
import kotlin.jvm.internal.Lambda

/**
 * Stateless singleton whose Lambda arity of 2 matches Function2.
 */
internal object DomainModuleLoaderDomainModuleFactory24: Lambda<PerformBackgroundMisaRo>(2),
    Function2<d_2, a, PerformBackgroundMisaRo> {
  /**
   * Unlike PerformMisaRo, this needs only MisaRoModel, with no queue or priority
   * repository. A new instance is built per call.
   */
  override fun invoke(scope: d_2, parameters: a): PerformBackgroundMisaRo =
      PerformBackgroundMisaRo(
      scope.a(null, MisaRoModel::class, null))
}
