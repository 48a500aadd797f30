package app.timeout

import app.models.config.FeatureType
import app.usage2.ActivityTimeTracker
import config.DeviceConfigSource

/**
 * A FeatureType model's timeout is the timeout of its model configuration; the last-use times live
 * in one ActivityTimeTracker.
 */
class TimeoutRepositoryImpl(private val deviceConfigSource: DeviceConfigSource) : TimeoutRepository {
    override val activityTimeTracker = ActivityTimeTracker()

    override fun timeoutFor(model: FeatureType): Int = deviceConfigSource.getModelConfig(model).timeout
}
