/*
 * Builds GetModelPreferredHardwareComponent from the scope's DeviceProvider; the four-argument
 * model factories here fetch this type from the scope, so their scope must be able to supply it.
 */
package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.device.DeviceProvider
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

internal object GetModelPreferredHardwareComponentFactory: Lambda<GetModelPreferredHardwareComponent>(2),
    Function2<Scope, ParametersHolder, GetModelPreferredHardwareComponent> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): GetModelPreferredHardwareComponent =
      GetModelPreferredHardwareComponent(
      scope.get<DeviceProvider>())
}
