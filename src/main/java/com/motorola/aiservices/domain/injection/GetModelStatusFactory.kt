/*
 * Assembles GetModelStatus from five scope lookups: the device provider, the model configurations
 * use case, the dynamic data provider, the dynamic download manager and the installation source
 * checker.
 */
package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.core.installsource.InstallationSourceChecker
import com.motorola.aiservices.domain.device.DeviceProvider
import com.motorola.aiservices.domain.dynamicmanager.DynamicDataProvider
import com.motorola.aiservices.domain.dynamicmanager.DynamicDownloadManager
import com.motorola.aiservices.domain.usecase.GetModelConfigurations
import com.motorola.aiservices.domain.usecase.GetModelStatus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

internal object GetModelStatusFactory: Lambda<GetModelStatus>(2),
    Function2<Scope, ParametersHolder, GetModelStatus> {
  /**
   * Unlike the model use case factories, none of these is a model, priority queue or hardware
   * component, and the constructor takes all five by position in this order.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetModelStatus =
      GetModelStatus(scope.get<DeviceProvider>(),
          scope.get<GetModelConfigurations>(),
          scope.get<DynamicDataProvider>(),
          scope.get<DynamicDownloadManager>(),
          scope.get<InstallationSourceChecker>(),)
}
