package app.contextengine

import android.os.Bundle
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.mya.lib.engine.IContextQueryResultCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes getContextStates() with the Bundle the engine answers with (null when it has none).
 */
class ContextStatesCallback(
    private val continuation: Continuation<Bundle?>
) : IContextQueryResultCallback.Stub() {
    override fun onQueryResults(results: Bundle?) {
        if (Logger.DEBUG) {
            Log.d(Logger.tag, " onQueryResults :: got response to getContextStates()")
        }
        continuation.resume(results)
    }
}
