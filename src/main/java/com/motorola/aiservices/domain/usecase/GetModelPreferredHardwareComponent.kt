/*
 * Looks up an AiUseCase's preferred HardwareComponent in DeviceProvider's model config. The !!
 * throws NullPointerException when that use case has no config.
 */
package com.motorola.aiservices.domain.usecase

import com.motorola.aiservices.domain.device.DeviceProvider
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.model.HardwareComponent

class GetModelPreferredHardwareComponent(private val deviceProvider: DeviceProvider) {
    operator fun invoke(aiUseCase: AiUseCase): HardwareComponent {
        return deviceProvider.getModelConfig(aiUseCase)!!.preferredHardware
    }
}
