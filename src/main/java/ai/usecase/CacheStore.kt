package ai.usecase

import app.models.config.FeatureType

/**
 * Which loaded models must make room before the given model type loads.
 */
interface CacheStore {
    fun findLoaded(modelType: FeatureType): List<FeatureType>
}
