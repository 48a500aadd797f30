/*
 * Receives the context engine's answer to a learnt-locations query through a Binder callback,
 * converts each library PlacesObject into the domain PlacesObject field by field, and resumes the
 * suspended coroutine that issued the query with the converted list.
 */
package app.contextengine

import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.mya.lib.engine.IPlacesResultCallback
import com.motorola.mya.lib.engine.context.PlacesObject
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import com.motorola.aiservices.domain.contextengine.PlacesObject as DomainPlacesObject

class LearntLocationsCallback(
    private val continuation: Continuation<List<DomainPlacesObject>>
) : IPlacesResultCallback.Stub() {

    override fun onQueryResults(results: List<PlacesObject>) {
        if (Logger.DEBUG) {
            Log.d(Logger.tag, " onQueryResults :: got response to getLearntLocations()")
        }
        // A null in typesString, name, placeId, primaryType or addressComponents reads as "", the
        // value an unset field has. An empty result list resumes
        // with an empty list.
        val placeDomainDataList = results.map {
            // with(it) lets the constructor arguments below read the library object's properties
            // without qualifying them.
            with(it) {
                // Arguments are passed by position, so their order must match the domain
                // PlacesObject constructor exactly.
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
    }
}
