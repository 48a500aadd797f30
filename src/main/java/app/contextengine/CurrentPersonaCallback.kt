package app.contextengine

import android.os.Bundle
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.mya.lib.engine.IContextQueryResultCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes getCurrentPersona() with the Bundle the engine answers with (null when it has none).
 */
class CurrentPersonaCallback(
    private val continuation: Continuation<Bundle?>
) : IContextQueryResultCallback.Stub() {
    override fun onQueryResults(results: Bundle?) {
        if (Logger.DEBUG) {
            Log.d(Logger.tag, " onQueryResults :: got response to getCurrentPersona()")
        }
        continuation.resume(results)
    }
}
