/*
 * Turns the context engine's places-info Binder reply into domain PlacesObject values and resumes
 * the waiting coroutine with them at most once. Completion is recorded in a Ref.BooleanRef passed
 * in by the creator. Any code holding the same Ref can read it, or set it to true so that this
 * callback no longer resumes.
 */
package app.contextengine

import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.mya.lib.engine.IPlacesInfoCallback
import com.motorola.mya.lib.engine.context.PlacesObject
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import com.motorola.aiservices.domain.contextengine.PlacesObject as DomainPlacesObject

class PlacesInfoCallback(
    private val completed: Ref.BooleanRef,
    private val continuation: Continuation<List<DomainPlacesObject>>
) : IPlacesInfoCallback.Stub() {

    override fun onQueryResults(results: List<PlacesObject>) {
        // Once the flag is true, later results are dropped without logging, so the continuation is
        // never resumed a second time from here.
        if (!completed.element) {
            if (Logger.DEBUG) {
                Log.d(Logger.tag, "onQueryResults :: got response to getPlacesInfo()")
            }
            // A null in any of the five string fields reads as "", the value an unset field has.
            val placeDomainDataList = results.map {
                with(it) {
                    DomainPlacesObject(
                        latitude,
                        longitude,
                        locationId,
                        label,
                        address,
                        locationType,
                        isAddedByUser,
                        rank,
                        typesString ?: "",
                        name ?: "",
                        placeId ?: "",
                        primaryType ?: "",
                        addressComponents ?: "",
                        poiDirectionDesc,
                        poiRegionName,
                        poiTags
                    )
                }
            }
            continuation.resume(placeDomainDataList)
            // The flag is set after resuming, so a repeated onQueryResults call hits the guard
            // above and is ignored.
            completed.element = true
        }
    }
}
