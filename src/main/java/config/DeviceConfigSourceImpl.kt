/*
 * Turns the device's raw model configuration into ModelConfig2 entries keyed by FeatureType. Each
 * raw entry is paired by position with its mapped domain form, and only entries whose model name
 * matches a FeatureType are kept. getModelConfig rebuilds that whole list on every call and falls
 * back to fixed values. isDevicePrc asks the device provider directly.
 */
package config

import app.models.config.AvailabilityStatus
import app.models.config.ComputeHardware
import app.models.config.FeatureType
import app.models.config.ModelConfig2
import com.motorola.aiservices.device.loader.ModelConfigProvider
import com.motorola.aiservices.device.mapper.ModelConfigMapper
import com.motorola.aiservices.domain.device.DeviceProvider
import com.motorola.aiservices.domain.model.HardwareComponent
import com.motorola.aiservices.domain.model.ModelStatus

/**
 * The device configuration of the FeatureType models: the same merged entries (assets
 * device_config) that DeviceProvider gives the AiUseCase models, read through the same
 * ModelConfigMapper, matched by model name. A model without an entry gets DeviceProviderImpl's
 * defaults.
 */
class DeviceConfigSourceImpl(
    private val modelConfigProvider: ModelConfigProvider,
    private val modelConfigMapper: ModelConfigMapper,
    private val deviceProvider: DeviceProvider
) : DeviceConfigSource {

    /**
     * zip pairs entries by index and stops at the shorter list, so the mapper must return one
     * entry per raw entry, in the same order. Only ModelStatus.AVAILABLE becomes AVAILABLE, and
     * only HardwareComponent.CPU stays CPU. Every other status becomes UNAVAILABLE, and every
     * other hardware becomes GPU.
     */
    override fun getDeviceConfig(): List<ModelConfig2> {
        val configs = modelConfigProvider.getConfiguration()
        return configs.zip(modelConfigMapper.toDomain(configs)).mapNotNull { (raw, config) ->
            FeatureType.values().find { it.modelName == raw.model }?.let { featureType ->
                ModelConfig2(
                    featureType,
                    if (config.availabilityStatus == ModelStatus.AVAILABLE) AvailabilityStatus.AVAILABLE else AvailabilityStatus.UNAVAILABLE,
                    config.dynamicModules, config.disuseThresholdTime, config.timeout, config.memoryUsage,
                    config.prcAvailable, config.priority, config.preloaded,
                    if (config.preferredHardware == HardwareComponent.CPU) ComputeHardware.CPU else ComputeHardware.GPU,
                    config.allowPrecisionLoss, config.doGpuSerialization
                )
            }
        }
    }

    /**
     * Read by position, the fallback is: no dynamic modules, disuse threshold 31, timeout 30,
     * memory "LOW", priority 5, not preloaded, GPU. If two entries share a FeatureType, the first
     * one wins.
     */
    override fun getModelConfig(featureType: FeatureType): ModelConfig2 =
        getDeviceConfig().firstOrNull { it.model == featureType } ?: ModelConfig2(
            featureType, AvailabilityStatus.UNAVAILABLE, listOf<String>(), 31L, 30, "LOW",
            true, 5, false, ComputeHardware.GPU, false, true
        )

    override fun isDevicePrc(): Boolean = deviceProvider.isDevicePrc()
}
