/*
 * Answers device questions for the AI services: which model configurations exist, which
 * configuration applies to a use case, and which flags are set in Android system properties.
 * ModelConfigProvider supplies the configurations and ModelConfigMapper maps them to domain
 * ModelConfig objects on every call, so nothing is cached here. Each flag method reads one
 * property, logs it only when Logger.DEBUG is set, and returns a Boolean.
 */
package com.motorola.aiservices.device

import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.core.systemproperties.SystemPropertiesProxy
import com.motorola.aiservices.device.loader.ModelConfigProvider
import com.motorola.aiservices.device.mapper.ModelConfigMapper
import com.motorola.aiservices.domain.device.DeviceProvider
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.model.HardwareComponent
import com.motorola.aiservices.domain.model.ModelConfig
import com.motorola.aiservices.domain.model.ModelStatus

/**
 * Concrete implementation of [DeviceProvider] that retrieves system configuration properties
 * using [SystemPropertiesProxy] and provides specific model configurations from [ModelConfigProvider].
 *
 * @property modelConfigProvider Provides model configuration data.
 * @property modelConfigMapper Maps the loaded model configuration to a list of domain [ModelConfig].
 * @property systemPropertiesProxy Provides access to system properties.
 */
class DeviceProviderImpl(
    private val modelConfigProvider: ModelConfigProvider,
    private val modelConfigMapper: ModelConfigMapper,
    private val systemPropertiesProxy: SystemPropertiesProxy
) : DeviceProvider {

    /**
     * Reloads and remaps the configuration on each call, so getModelConfig pays that cost every
     * time too.
     */
    override fun getDeviceConfig(): List<ModelConfig> {
        return modelConfigMapper.toDomain(modelConfigProvider.getConfiguration())
    }

    /**
     * Returns the first configuration whose model name equals the use case's modelName. When none
     * matches, including when the list is empty, it builds an UNAVAILABLE configuration with no
     * model, no dynamic modules, GPU as preferred hardware and the defaults below.
     */
    override fun getModelConfig(useCase: AiUseCase): ModelConfig {
        return getDeviceConfig().firstOrNull {
            it.model?.modelName == useCase.modelName
        } ?: ModelConfig(
            model = null,
            availabilityStatus = ModelStatus.UNAVAILABLE,
            dynamicModules = listOf(),
            disuseThresholdTime = DEFAULT_THRESHOLD_TIME,
            timeout = DEFAULT_TIMEOUT,
            memoryUsage = DEFAULT_MEMORY_USAGE,
            preloaded = false,
            priority = DEFAULT_PRIORITY,
            allowPrecisionLoss = DEFAULT_ALLOW_PRECISION_LOSS,
            preferredHardware = HardwareComponent.GPU,
            doGpuSerialization = DEFAULT_DO_GPU_SERIALIZATION,
            prcAvailable = true,
            version = DEFAULT_VERSION
        )
    }

    override fun isDeviceMidRam(): Boolean {
        // String.toBoolean is true only for "true" in any letter case, so a missing property or
        // any other value gives false.
        val isMidRam: Boolean = systemPropertiesProxy.get(RO_PRODUCT_IS_MID_RAM)?.toBoolean() ?: false

        if (Logger.DEBUG) {
            Log.d(Logger.tag, "$RO_PRODUCT_IS_MID_RAM = $isMidRam")
        }
        return isMidRam
    }

    override fun isDevicePrc(): Boolean {
        val isPrc = systemPropertiesProxy.get(RO_PRODUCT_IS_PRC)?.toBoolean() ?: false
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "$RO_PRODUCT_IS_PRC = $isPrc")
        }
        return isPrc
    }

    override fun isSupportQcomNpuWhisper(): Boolean {
        val isSupport = systemPropertiesProxy.get("ro.config.qcom_npu_whisper")?.toBoolean() ?: false
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "ro.config.qcom_npu_whisper = $isSupport")
        }
        return isSupport
    }

    override fun usesJapanCarrier(): Boolean {
        val carrier = systemPropertiesProxy.get(RO_CARRIER_PROPERTY)
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "$RO_CARRIER_PROPERTY = $carrier")
        }
        // The carrier value must equal one of the listed names exactly, so a null or differently
        // cased value matches nothing.
        return japanCarriers.contains(carrier)
    }

    companion object {

        /**
         * Integer codes for other callers: -1 marks unavailable, and 1 marks available, preloaded
         * or enabled.
         */
        const val PRC_UNAVAILABLE = -1
        const val UNAVAILABLE = -1
        const val AVAILABLE = 1
        const val PRELOADED = 1

        const val DO_GPU_SERIALIZATION = 1
        const val PRECISION_LOSS_ALLOWED = 1

        private const val DEFAULT_MEMORY_USAGE = "LOW"
        private const val RO_CARRIER_PROPERTY = "ro.carrier"
        private const val RO_PRODUCT_IS_MID_RAM = "ro.config.moto_mid_ram"
        private const val RO_PRODUCT_IS_PRC = "ro.product.is_prc"

        private val japanCarriers = listOf("retjp", "softbank", "docomo", "kddi", "ymobile", "rakuten")
        private const val DEFAULT_ALLOW_PRECISION_LOSS = true
        /**
         * Fallback values that fill the configuration getModelConfig builds when no use case
         * matches.
         */
        private const val DEFAULT_THRESHOLD_TIME = 31L
        const val DEFAULT_DO_GPU_SERIALIZATION = true
        private const val DEFAULT_TIMEOUT = 30
        private const val DEFAULT_PRIORITY = 5
        private const val DEFAULT_VERSION = "unknown"
    }
}
