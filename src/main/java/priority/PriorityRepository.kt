package priority

import app.models.config.FeatureType

/**
 * Queue order of a FeatureType model's steps (the older model runners, app.processing.Runner
 * subclasses, read it for each step).
 */
interface PriorityRepository {
    fun getPriority(featureType: FeatureType): Int
}
