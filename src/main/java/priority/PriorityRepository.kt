package priority

import app.models.config.FeatureType

/**
 * Queue priority of a FeatureType model, read by the app.processing.Runner tasks each time a
 * step is queued.
 */
interface PriorityRepository {
    fun getPriority(feature: FeatureType): Int
}
