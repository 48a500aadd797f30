package app.availability

import app.models.config.FeatureType
import app.models.config.ModelConfig2
import config.DeviceConfigSource

/**
 * The device configuration of a FeatureType model (its availability, dynamic modules and
 * preferred hardware).
 */
class AvailabilityChecker(private val deviceProvider: DeviceConfigSource) {
    fun configurationFor(featureType: FeatureType): ModelConfig2 = deviceProvider.getModelConfig(featureType)
}
