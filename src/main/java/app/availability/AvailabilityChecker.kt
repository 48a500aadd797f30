package app.availability

import app.models.config.AvailabilityStatus
import app.models.config.FeatureType
import app.models.config.ModelConfig2
import config.DeviceConfigSource
import splitinstall.ModuleAvailabilityChecker

/**
 * The device configuration of a FeatureType model (its availability, dynamic modules and
 * preferred hardware). A model that its configuration makes available is UNINSTALLED while one of
 * its dynamic modules is not installed.
 */
class AvailabilityChecker(
    private val deviceProvider: DeviceConfigSource,
    private val moduleAvailability: ModuleAvailabilityChecker
) {
    fun configurationFor(featureType: FeatureType): ModelConfig2 {
        val config = deviceProvider.getModelConfig(featureType)
        // getModuleStatus: 1 installed (or not dynamic), 2 to be installed
        if (config.availabilityStatus != AvailabilityStatus.AVAILABLE ||
            config.dynamicModules.all { moduleAvailability.getModuleStatus(it as String) == 1 }
        ) return config
        return ModelConfig2(
            config.model, AvailabilityStatus.UNINSTALLED, config.dynamicModules, config.disuseThresholdTime,
            config.timeout, config.memoryUsage, config.prcAvailable, config.priority, config.preloaded,
            config.preferredHardware, config.allowPrecisionLoss, config.doGpuSerialization
        )
    }
}
