package priority

import app.models.config.FeatureType

/**
 * The queue priority of a FeatureType model, as the app.processing.Runner tasks report it.
 */
interface PriorityRepository {
    fun getPriority(featureType: FeatureType): Int
}
