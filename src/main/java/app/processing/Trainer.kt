package app.processing

import app.availability.DeviceConfigProvider
import app.models.config.FeatureType
import kotlinx.coroutines.sync.Mutex

abstract class Trainer<I, R>(
    private val queue: Processor,
    val kind: FeatureType,
    private val getPreferredHardware: DeviceConfigProvider,
) {
    /**
     * Order of this model's steps in the queue.
     */
    abstract val priority: Int

    /**
     * Queues the step on the model's preferred hardware and suspends until it has run (the
     * project half of mlkit.core.BaseTask).
     */
    suspend fun runModel(step: Step) {
        queue.process(step, getPreferredHardware.deviceProvider.getModelConfig(kind).preferredHardware, null)
    }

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
