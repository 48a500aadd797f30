package app.contextengine

import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.mya.lib.engine.IPermissionResultsCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes checkPermissions() with the engine's answer, one entry per permission asked, in order.
 */
class PermissionsCallback(
    private val continuation: Continuation<ArrayList<Int>>
) : IPermissionResultsCallback.Stub() {
    override fun onQueryResults(results: IntArray) {
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "checkPermissions() results: ${results.contentToString()}")
        }
        continuation.resume(ArrayList(results.toList()))
    }
}
