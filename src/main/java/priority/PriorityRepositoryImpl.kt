package priority

import app.models.config.FeatureType
import config.DeviceConfigSource

/**
 * A FeatureType model's queue order is the priority of its model configuration.
 */
class PriorityRepositoryImpl(private val deviceConfigSource: DeviceConfigSource) : PriorityRepository {
    override fun getPriority(featureType: FeatureType): Int = deviceConfigSource.getModelConfig(featureType).priority
}
