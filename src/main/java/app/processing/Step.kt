package app.processing

import app.models.config.FeatureType

/**
 * A model-bound, indexed unit of work; execute suspends until the work is done.
 */
interface Step {
    val model: FeatureType

    val index: Int

    suspend fun execute()
}
