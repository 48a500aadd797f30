package app.timeout

import app.models.config.FeatureType
import app.usage2.ActivityTimeTracker

/**
 * Timeouts and last-use times of the FeatureType models (ai.usecase.ModelExecutor records a use,
 * ai.usecase.ModelReleaser releases models idle for more than half their timeout).
 */
interface TimeoutRepository {
    val activityTimeTracker: ActivityTimeTracker

    /**
     * The model's timeout in seconds.
     */
    fun timeoutFor(model: FeatureType): Int
}
