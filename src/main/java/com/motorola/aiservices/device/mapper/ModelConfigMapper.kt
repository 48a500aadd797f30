/*
 * Converts device-level model configuration records into domain ModelConfig objects, one per input
 * and in the same order. Integer flags and hardware strings are compared against
 * DeviceProviderImpl constants or the companion names and become enums and booleans, while the
 * other fields pass through unchanged. The mapper keeps no state, so its calls need no particular
 * order.
 */
package com.motorola.aiservices.device.mapper

import com.motorola.aiservices.device.DeviceProviderImpl
import com.motorola.aiservices.device.model.ModelConfig
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.model.HardwareComponent
import com.motorola.aiservices.domain.model.ModelStatus

class ModelConfigMapper {

    fun toDomain(modelConfigs: List<ModelConfig>): List<com.motorola.aiservices.domain.model.ModelConfig> =
        modelConfigs.map { toDomain(it) }

    private fun toDomain(modelConfig: ModelConfig): com.motorola.aiservices.domain.model.ModelConfig =
        com.motorola.aiservices.domain.model.ModelConfig(
            getAiUseCase(modelConfig.model),
            getAvailabilityStatus(modelConfig.availability),
            modelConfig.dynamicModules,
            modelConfig.disuseThresholdTime,
            modelConfig.timeout,
            modelConfig.memoryUsage,
            isPrcAvailable(modelConfig),
            modelConfig.priority,
            isPreloaded(modelConfig),
            getPreferredHardware(modelConfig.preferredHardware),
            isPrecisionLossAllowed(modelConfig.allowPrecisionLoss),
            shouldDoGpuSerialization(modelConfig.doGpuSerialization),
            modelConfig.version
        )

    /**
     * find yields null when no AiUseCase has this modelName, so an unknown model maps to a null
     * use case.
     */
    private fun getAiUseCase(model: String) =
        AiUseCase.values().find { it.modelName == model }

    private fun getAvailabilityStatus(availability: Int): ModelStatus =
        when (availability) {
            DeviceProviderImpl.AVAILABLE -> ModelStatus.AVAILABLE
            else -> ModelStatus.UNAVAILABLE
        }

    /**
     * Matching is exact and case-sensitive, so a value such as "gpu" or any unlisted name falls
     * back to GPU.
     */
    private fun getPreferredHardware(preferredHardware: String): HardwareComponent =
        when (preferredHardware) {
            CPU -> HardwareComponent.CPU
            GPU -> HardwareComponent.GPU
            SYNC -> HardwareComponent.SYNC
            AUDIO -> HardwareComponent.AUDIO
            else -> HardwareComponent.GPU
        }

    /**
     * A null prcAvailable compares unequal here, so a missing value counts as available.
     */
    private fun isPrcAvailable(modelConfig: ModelConfig) =
        modelConfig.prcAvailable != DeviceProviderImpl.PRC_UNAVAILABLE

    /**
     * The safe call returns Boolean?, so a null input stays null instead of becoming false.
     */
    private fun isPrecisionLossAllowed(allowPrecisionLoss: Int?) =
        allowPrecisionLoss?.equals(DeviceProviderImpl.PRECISION_LOSS_ALLOWED)

    private fun isPreloaded(modelConfig: ModelConfig) =
        modelConfig.preloaded == DeviceProviderImpl.PRELOADED

    /**
     * Unlike precision loss, a missing value defaults to true.
     */
    private fun shouldDoGpuSerialization(doGpuSerialization: Int?) =
        doGpuSerialization == null || doGpuSerialization == DeviceProviderImpl.DO_GPU_SERIALIZATION

    /**
     * These are the only preferredHardware strings that map to their own HardwareComponent.
     */
    companion object {
        const val CPU = "CPU"
        const val GPU = "GPU"
        const val SYNC = "SYNC"
        const val AUDIO = "AUDIO"
    }

}
