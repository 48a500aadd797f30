package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.device.DeviceProvider
import com.motorola.aiservices.domain.repository.ModelUsageInfoRepository
import com.motorola.aiservices.domain.repository.UninstallParametersRepository
import com.motorola.aiservices.domain.usecase.uninstallation.GetUseCasesToUninstall
import definition.a
import k7.d_2
import kotlin.jvm.internal.Lambda

internal object DomainModuleLoaderDomainModuleFactory31: Lambda<GetUseCasesToUninstall>(2),
    Function2<d_2, a, GetUseCasesToUninstall> {
  /**
   * Three positional dependencies, in constructor order: the usage info repository, the device
   * provider, then the uninstall parameters repository. A new instance is built per call.
   */
  override fun invoke(scope: d_2, parameters: a): GetUseCasesToUninstall =
      GetUseCasesToUninstall(
      scope.a(null, ModelUsageInfoRepository::class, null),
          scope.a(null, DeviceProvider::class, null),
          scope.a(null, UninstallParametersRepository::class, null),)
}
