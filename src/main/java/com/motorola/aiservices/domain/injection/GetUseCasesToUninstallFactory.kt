/*
 * Creates GetUseCasesToUninstall from three scope lookups: model usage info, the device provider
 * and the uninstall parameters repository.
 */
package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.device.DeviceProvider
import com.motorola.aiservices.domain.repository.ModelUsageInfoRepository
import com.motorola.aiservices.domain.repository.UninstallParametersRepository
import com.motorola.aiservices.domain.usecase.uninstallation.GetUseCasesToUninstall
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

internal object GetUseCasesToUninstallFactory: Lambda<GetUseCasesToUninstall>(2),
    Function2<Scope, ParametersHolder, GetUseCasesToUninstall> {
  /**
   * The three dependencies resolve left to right and are passed by position, and a missing
   * definition for any of them makes scope.get throw before construction.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetUseCasesToUninstall =
      GetUseCasesToUninstall(
      scope.get<ModelUsageInfoRepository>(),
          scope.get<DeviceProvider>(),
          scope.get<UninstallParametersRepository>(),)
}
