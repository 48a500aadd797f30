package app.processing

import app.availability.DeviceConfigProvider
import app.models.config.FeatureType
import java.util.ConcurrentModificationException
import kotlinx.coroutines.sync.Mutex

abstract class Runner<I, R>(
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
