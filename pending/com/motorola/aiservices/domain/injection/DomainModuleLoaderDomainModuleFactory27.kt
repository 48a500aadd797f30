package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.device.DeviceProvider
import com.motorola.aiservices.domain.usecase.GetModelConfigurations
import definition.a
import k7.d_2
import kotlin.jvm.internal.Lambda

internal object DomainModuleLoaderDomainModuleFactory27: Lambda<GetModelConfigurations>(2),
    Function2<d_2, a, GetModelConfigurations> {
  /**
   * DeviceProvider is its sole dependency, and GetModelStatus in turn takes a
   * GetModelConfigurations.
   */
  override fun invoke(scope: d_2, parameters: a): GetModelConfigurations =
      GetModelConfigurations(scope.a(null, DeviceProvider::class, null))
}
