package com.motorola.aiservices.domain.injection

import com.motorola.aiservices.domain.device.DeviceProvider
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import definition.a
import k7.d_2
import kotlin.jvm.internal.Lambda

internal object DomainModuleLoaderDomainModuleFactory29: Lambda<GetModelPreferredHardwareComponent>(2),
    Function2<d_2, a, GetModelPreferredHardwareComponent> {
  /**
   * Built from DeviceProvider alone. The model use cases in the other factories each take one of
   * these as their fourth argument.
   */
  override fun invoke(scope: d_2, parameters: a): GetModelPreferredHardwareComponent =
      GetModelPreferredHardwareComponent(
      scope.a(null, DeviceProvider::class, null))
}
