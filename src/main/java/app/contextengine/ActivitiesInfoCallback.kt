/*
 * Binder callback that turns the engine's reply to an activities query into domain ActivityObject
 * values and resumes the suspended caller with them.
 */
package app.contextengine

import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.mya.lib.engine.IActivityInfoCallback
import com.motorola.mya.lib.engine.context.ActivityObject
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import com.motorola.aiservices.domain.contextengine.ActivityObject as DomainActivityObject

class ActivitiesInfoCallback(
    private val continuation: Continuation<List<DomainActivityObject>>,
) : IActivityInfoCallback.Stub() {
    override fun onQueryResults(results: MutableList<ActivityObject>) {
        if (Logger.DEBUG) {
            Log.d(Logger.tag, " onQueryResults :: got response to getActivitiesInfo()")
        }

        // Each entry keeps only its context id, start time, end time and duration, in that order;
        // an empty reply maps to an empty list.
        val activityObjects =
            results.map { activity ->
                DomainActivityObject(
                    activity.activityContextId,
                    activity.startTime,
                    activity.endTime,
                    activity.duration,
                )
            }
        // The waiting coroutine gets the mapped list here; a continuation takes one resume, so one
        // reply per query is expected.
        continuation.resume(activityObjects)
    }
}
