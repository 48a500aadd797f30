package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.misaro.modelrepo.MisaRoModel
import com.motorola.aiservices.domain.misaro.usecase.PerformForegroundMisaRo
import definition.a
import k7.d_2
import kotlin.jvm.internal.Lambda

internal object DomainModuleLoaderDomainModuleFactory25: Lambda<PerformForegroundMisaRo>(2),
    Function2<d_2, a, PerformForegroundMisaRo> {
  /**
   * Depends only on MisaRoModel, like the background variant. Each call builds a new
   * instance.
   */
  override fun invoke(scope: d_2, parameters: a): PerformForegroundMisaRo =
      PerformForegroundMisaRo(
      scope.a(null, MisaRoModel::class, null))
}
