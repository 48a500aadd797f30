package app.processing

import app.availability.DeviceConfigProvider
import app.models.config.FeatureType
import kotlinx.coroutines.sync.Mutex
import mlkit.core.BaseTask

abstract class Trainer<I, R>(
    queue: Processor,
    val kind: FeatureType,
    getPreferredHardware: DeviceConfigProvider,
) : BaseTask<I, R>(queue, kind, getPreferredHardware) {
    suspend fun train(inputs: I): R {
        // Starts locked; the step unlocks it once it has run
        var lock = Mutex(locked = true)
        runModel(LockedStep(this, inputs, lock))
        // Suspends until the step has run and unlocked the mutex.
        lock.lock()
        // Null here means no result was stored, so the call throws rather than returning null.
        return result
            ?: throw java.util.ConcurrentModificationException("Training did not complete successfully")
    }

    var result: R? = null

    abstract suspend fun trainStep(inputs: I): R
}
