package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.misaro.repository.MisaRoRepository
import com.motorola.aiservices.domain.misaro.usecase.GetMisaRoModelOptions
import definition.a
import k7.d_2
import kotlin.jvm.internal.Lambda

internal object DomainModuleLoaderDomainModuleFactory26: Lambda<GetMisaRoModelOptions>(2),
    Function2<d_2, a, GetMisaRoModelOptions> {
  /**
   * Takes the repository rather than MisaRoModel, so it needs no priority queue or hardware
   * component. A new instance is built per call.
   */
  override fun invoke(scope: d_2, parameters: a): GetMisaRoModelOptions =
      GetMisaRoModelOptions(
      scope.a(null, MisaRoRepository::class, null))
}
