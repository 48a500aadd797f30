/*
 * Wraps one Runner call as a queued Step. When execute runs, it stores trainStep's result on the
 * runner and then unlocks the mutex that the runner's train call waits on.
 */
package app.processing

import android.util.Log
import app.logging.LogUtil
import app.models.config.FeatureType
import kotlinx.coroutines.sync.Mutex

class ExecuteStep<I, R>(
    private val trainer: Runner<I, R>,
    private val input: I?,
    private val lock: Mutex
) : Step {
    override suspend fun execute() {
        val tag = LogUtil.getTag()
        if (LogUtil.debugLogging) {
            Log.d(tag, "Execute")
        }
        // With null input the previous result is left as it was, but the lock is still released.
        if (input != null) {
            trainer.result = trainer.trainStep(input)
        }
        lock.unlock()
    }

    override val index: Int
        get() = trainer.priority
    override val model: FeatureType
        get() = trainer.kind
}
