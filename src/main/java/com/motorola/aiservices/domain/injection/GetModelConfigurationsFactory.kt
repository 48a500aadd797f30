/*
 * Supplies Koin with a fresh GetModelConfigurations on each resolution, built from the scope's
 * DeviceProvider.
 */
package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.device.DeviceProvider
import com.motorola.aiservices.domain.usecase.GetModelConfigurations
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

/**
 * The arity 2 given to Lambda matches Function2. The parameters argument is unused, so injection
 * parameters passed by a caller have no effect.
 */
internal object GetModelConfigurationsFactory: Lambda<GetModelConfigurations>(2),
    Function2<Scope, ParametersHolder, GetModelConfigurations> {
  /**
   * DeviceProvider is its sole dependency, and GetModelStatus in turn takes a
   * GetModelConfigurations.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetModelConfigurations =
      GetModelConfigurations(scope.get<DeviceProvider>())
}
