package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.core.installsource.InstallationSourceChecker
import com.motorola.aiservices.domain.device.DeviceProvider
import com.motorola.aiservices.domain.dynamicmanager.DynamicDataProvider
import com.motorola.aiservices.domain.dynamicmanager.DynamicDownloadManager
import com.motorola.aiservices.domain.usecase.GetModelConfigurations
import com.motorola.aiservices.domain.usecase.GetModelStatus
import definition.a
import k7.d_2
import kotlin.jvm.internal.Lambda

internal object DomainModuleLoaderDomainModuleFactory28: Lambda<GetModelStatus>(2),
    Function2<d_2, a, GetModelStatus> {
  /**
   * Five positional dependencies in constructor order. GetModelConfigurations and DeviceProvider
   * are both requested, though the former is itself built from DeviceProvider in its own factory.
   */
  override fun invoke(scope: d_2, parameters: a): GetModelStatus =
      GetModelStatus(scope.a(null, DeviceProvider::class, null),
          scope.a(null, GetModelConfigurations::class, null),
          scope.a(null, DynamicDataProvider::class, null),
          scope.a(null, DynamicDownloadManager::class, null),
          scope.a(null, InstallationSourceChecker::class, null),)
}
