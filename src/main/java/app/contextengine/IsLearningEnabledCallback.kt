/*
 * Bridges the engine's binder callback to a suspended coroutine by resuming the given Continuation
 * with the reported Boolean.
 */
package app.contextengine

import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.mya.lib.engine.IQueryResultCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes isLearningEnabled() with the engine's answer.
 */
class IsLearningEnabledCallback(
    private val continuation: Continuation<Boolean?>
) : IQueryResultCallback.Stub() {
    override fun onQueryResults(result: Boolean) {
        if (Logger.DEBUG) {
            Log.d(Logger.tag, " onQueryResults :: isLearningEnabled() = $result")
        }
        // A Kotlin continuation may be resumed only once, so each callback instance can serve only
        // a single query.
        continuation.resume(result)
    }
}
