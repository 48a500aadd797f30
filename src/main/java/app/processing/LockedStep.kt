/*
 * Mirrors ExecuteStep for Trainer. It stores trainStep's result on the trainer, then releases the
 * mutex that train is suspended on.
 */
package app.processing

import app.models.config.FeatureType
import kotlinx.coroutines.sync.Mutex

class LockedStep<I, R>(
    private val trainer: Trainer<I, R>,
    private val input: I,
    private val lock: Mutex
) : Step {
    override suspend fun execute() {
        trainer.result = trainer.trainStep(input)
        lock.unlock()
    }

    override val index: Int
        get() = trainer.priority
    override val model: FeatureType
        get() = trainer.kind
}
