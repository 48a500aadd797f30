/*
 * Binder callback that resumes a suspended context subscription request with the engine's Status,
 * whether the subscription succeeded or failed.
 */
package app.contextengine

import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.mya.lib.engine.IContextEngineCallback
import com.motorola.mya.lib.engine.Status
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SubscribeCallback(
    private val continuation: Continuation<Status>,
) : IContextEngineCallback.Stub() {
    override fun onSuccess(status: Status) {
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "subscribeClient() to subscribe context was successful)")
        }

        continuation.resume(status)
    }

    /**
     * Failure resumes exactly as success does, so the caller must read the returned Status to tell
     * the two apart.
     */
    override fun onError(status: Status) {
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "subscribeClient() to subscribe context failed)")
        }

        continuation.resume(status)
    }
}
