/*
 * Bridges a context-engine Binder callback into a suspended coroutine: both the error and success
 * paths log in debug builds and resume the waiting continuation with the received Status.
 */
package app.contextengine

import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.mya.lib.engine.IContextEngineCallback
import com.motorola.mya.lib.engine.Status
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class GrantUriPermissionCallback(private val continuation: Continuation<Status>) :
    IContextEngineCallback.Stub() {

    override fun onError(status: Status) {
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "grantUriPermission() failed)")
        }
        // Errors do not throw here; the resumed caller has to inspect the Status it gets back.
        continuation.resume(status)
    }

    override fun onSuccess(status: Status) {
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "grantUriPermission() was successful)")
        }
        continuation.resume(status)
    }
}
