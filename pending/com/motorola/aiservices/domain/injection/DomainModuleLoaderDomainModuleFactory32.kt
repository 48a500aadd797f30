package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.device.DeviceProvider
import com.motorola.aiservices.domain.dynamicmanager.DynamicDataProvider
import com.motorola.aiservices.domain.usecase.uninstallation.GetDynamicModulesToUninstall
import definition.a
import k7.d_2
import kotlin.jvm.internal.Lambda

internal object DomainModuleLoaderDomainModuleFactory32: Lambda<GetDynamicModulesToUninstall>(2),
    Function2<d_2, a, GetDynamicModulesToUninstall> {
  /**
   * Needs only DeviceProvider and DynamicDataProvider, in that positional order. Unlike
   * GetUseCasesToUninstall, it takes no repositories.
   */
  override fun invoke(scope: d_2, parameters: a): GetDynamicModulesToUninstall =
      GetDynamicModulesToUninstall(scope.a(null, DeviceProvider::class, null),
          scope.a(null, DynamicDataProvider::class, null),)
}
