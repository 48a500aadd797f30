package com.motorola.aiservices.device.loader

import android.os.Build
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.device.json.ModelConfigReader
import com.motorola.aiservices.device.model.ModelConfig
import com.motorola.aiservices.device.model.ModelCustomConfig

/**
 * ModelConfigProvider - Provides the configuration data to the models.
 * To support custom configuration for each device, this class handles:
 *  Loading default configurations.
 *  Merging default configurations with custom configurations.
 *
 * @param reader class that implements the ModelConfigReader interface.
 */
class ModelConfigProvider(private val reader: ModelConfigReader) {

    private val modelConfigs: List<ModelConfig>

    /**
     * All asset reads run in the constructor, so a missing default.json fails construction.
     */
    init {
        val device = Build.DEVICE

        if (Logger.DEBUG) Log.d(Logger.tag, "Initializing models configuration for device $device")

        /* DEFAULT CONFIG */
        val defaultConfig: List<ModelConfig> = reader.readConfigs(DEFAULT_FILE_NAME)

        //region DEVICE CUSTOM CONFIGURATIONS
        val customConfig: List<ModelCustomConfig>? = reader.readCustomConfigs("$device$JSON_EXTENSION")
        //endregion

        modelConfigs = mergeConfigs(defaultConfig, customConfig)

        if (Logger.DEBUG) Log.d(Logger.tag, "Finish loading configurations!")
    }

    /**
     * Provides the merged configurations for model.
     * @return the merged configurations.
     */
    fun getConfiguration() = modelConfigs

    /**
     * Merges the default configuration with the custom config of the same model
     * @param defaultConfig is the default configuration read from the default configuration file
     * @param customConfig is the custom configuration read from the custom device file
     * @return list of merged configuration
     */
    private fun mergeConfigs(
        defaultConfig: List<ModelConfig>,
        customConfig: List<ModelCustomConfig>?
    ): List<ModelConfig> {
        val iterator = defaultConfig.iterator()
        val mergedConfig = mutableListOf<ModelConfig>()

        // The result keeps the order and size of the defaults; custom entries whose model is not
        // among the defaults are ignored.
        while (iterator.hasNext()) {
            val modelConfig = iterator.next()
            // If several custom entries share a model, only the first one is used.
            val custom = customConfig?.find { it.model == modelConfig.model }

            // Each custom field overrides only when non-null, so a custom file may set just a
            // subset. disuseThresholdTime is always the default value.
            mergedConfig.add(
                ModelConfig(
                    model = modelConfig.model,
                    availability = custom?.availability ?: modelConfig.availability,
                    dynamicModules = custom?.dynamicModules ?: modelConfig.dynamicModules,
                    disuseThresholdTime = modelConfig.disuseThresholdTime,
                    timeout = custom?.timeout ?: modelConfig.timeout,
                    memoryUsage = custom?.memoryUsage ?: modelConfig.memoryUsage,
                    prcAvailable = custom?.prcAvailable ?: modelConfig.prcAvailable,
                    priority = custom?.priority ?: modelConfig.priority,
                    preloaded = custom?.preloaded ?: modelConfig.preloaded,
                    preferredHardware = custom?.preferredHardware ?: modelConfig.preferredHardware,
                    allowPrecisionLoss = custom?.allowPrecisionLoss ?: modelConfig.allowPrecisionLoss,
                    doGpuSerialization = custom?.doGpuSerialization ?: modelConfig.doGpuSerialization,
                    version = custom?.version ?: modelConfig.version
                )
            )
        }
        return mergedConfig
    }

    companion object {
        private const val DEFAULT_FILE_NAME = "default.json"
        private const val JSON_EXTENSION = ".json"
    }
}
