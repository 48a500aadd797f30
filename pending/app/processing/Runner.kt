package app.processing

import app.availability.DeviceConfigProvider
import app.models.config.FeatureType
import java.util.ConcurrentModificationException
import kotlinx.coroutines.sync.Mutex
import mlkit.core.BaseTask

abstract class Runner<I, R>(
    queue: Processor,
    val kind: FeatureType,
    getPreferredHardware: DeviceConfigProvider,
) : BaseTask<I, R>(queue, kind, getPreferredHardware) {
    suspend fun train(inputs: I): R {
        // Starts locked; the step unlocks it once it has run
        val lock = Mutex(locked = true)
        runModel(ExecuteStep(this, inputs, lock))
        // Waits for the step to unlock, so result is read only after trainStep has run.
        lock.lock()
        return result
            ?: throw ConcurrentModificationException("Operation did not complete successfully")
    }

    var result: R? = null

    /**
     * May return null; train then throws instead of returning it.
     */
    abstract suspend fun trainStep(inputs: I?): R?
}
