/*
 * Builds a new GetDynamicModulesToUninstall from the resolving scope on each call. It is the
 * function object registered for that type's factory definition in DomainModuleDefinitions.
 */
package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.device.DeviceProvider
import com.motorola.aiservices.domain.dynamicmanager.DynamicDataProvider
import com.motorola.aiservices.domain.usecase.uninstallation.GetDynamicModulesToUninstall
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

/**
 * The object holds no state, so one instance serves every resolution and is passed without
 * parentheses to its registration. Its parameters argument is ignored.
 */
internal object GetDynamicModulesToUninstallFactory: Lambda<GetDynamicModulesToUninstall>(2),
    Function2<Scope, ParametersHolder, GetDynamicModulesToUninstall> {
  /**
   * Needs only DeviceProvider and DynamicDataProvider, in that positional order. Unlike
   * GetUseCasesToUninstall, it takes no repositories.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetDynamicModulesToUninstall =
      GetDynamicModulesToUninstall(scope.get<DeviceProvider>(),
          scope.get<DynamicDataProvider>(),)
}
