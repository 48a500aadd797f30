/*
 * Declares device checks for memory class, region and carrier, NPU support for whisper, and model
 * configurations per use case or device-wide.
 */
package com.motorola.aiservices.domain.device

import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.model.ModelConfig

interface DeviceProvider {
    fun isDeviceMidRam(): Boolean

    fun isDevicePrc(): Boolean

    /**
     * Nullable return, so callers must handle a use case with no configuration.
     */
    fun getModelConfig(useCase: AiUseCase): ModelConfig?

    fun usesJapanCarrier(): Boolean
    fun isSupportQcomNpuWhisper(): Boolean
    fun getDeviceConfig(): List<ModelConfig>

}
