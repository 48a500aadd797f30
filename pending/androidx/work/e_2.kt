/*
 * Acts as one callback object for several unrelated interfaces, with variant, target and argument
 * deciding the work. Each entry point casts target and argument to the types it expects, so an
 * instance works only through the interface it was built for; a mismatch throws
 * ClassCastException.
 */
package androidx.work

import android.util.Log

import androidx.concurrent.futures.CallbackToFutureAdapter

import com.google.android.libraries.places.api.net.SearchNearbyResponse
import com.google.mediapipe.framework.Packet
import com.google.mediapipe.framework.PacketListCallback
import com.google.mediapipe.tasks.core.OutputHandler
import com.google.mediapipe.tasks.core.TaskRunner
import com.google.mediapipe.tasks.core.logging.TasksStatsLogger
import com.motorola.aiservices.core.log.Logger
import com.motorola.mya.semantic.geofence.poi.PlacesImpl
import com.motorola.mya.semantic.learning.labelling.core.CurrentPlace

import app.ocr.MlTextRecognitionResult
import app.ocr.MlTextRecognitionResult.Status

import errors.ServiceException

import reasons.DropReason

import storage.EventStore

import sync.GuardedBlock

import tasks.FailureListener
import tasks.SuccessListener

import transport.DroppedEventRecord
import transport.EventUploader

import java.util.concurrent.Executor

import kotlinx.coroutines.CompletableDeferred

class e_2(
    @JvmField val variant: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : CallbackToFutureAdapter.Resolver<Any?>, GuardedBlock, PacketListCallback, FailureListener, SuccessListener {

    /**
     * Ignores variant: target must be an Executor and argument a no-argument function, and
     * whatever c returns is passed back to the adapter.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        @Suppress("UNCHECKED_CAST")
        return c(target as Executor, argument as () -> Any?, completer)
    }

    override fun execute(): Any? {
        val uploader = target as EventUploader
        when (variant) {
            1 -> {
                val iterable = argument as Iterable<*>
                val database = uploader.eventStore as EventStore
                // An empty iterable issues no DELETE, so no statement is ever built from an empty
                // id list.
                if (iterable.iterator().hasNext()) {
                    val eventsInId = EventStore.toIdList(iterable)
                    val deleteSql = "DELETE FROM events WHERE _id in $eventsInId"
                    database.getDatabase().compileStatement(deleteSql).execute()
                }
                return null
            }
        }

        // Any variant other than 1 reads argument as a map from String key to Int count; each
        // entry becomes one dropped-event record, e.g. "k" mapped to 3 records 3L for "k" with
        // reason INVALID_PAYLOD.
        for (entry in (argument as Map<*, *>).entries) {
            val fromValue = (entry.value as Int).toLong()

            val item = DroppedEventRecord(
                fromValue,
                entry.key as String,
                DropReason.INVALID_PAYLOD
            )

            (uploader.droppedEventStore as EventStore).recordDroppedEvent(item)
        }

        return null
    }

    override fun onFailure(e1: Exception) {
        @Suppress("UNCHECKED_CAST")
        val deferred = target as CompletableDeferred<MlTextRecognitionResult>
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "onFailure - " + e1.message)
        }
        // Only a ServiceException with status code 14 maps to FAILED_UNAVAILABLE; every other
        // failure maps to FAILED_UNKNOWN, and the deferred is completed with a result rather than
        // failed, so awaiting code sees no exception.
        if (e1 is ServiceException && e1.statusCode == 14) {
            deferred.complete(MlTextRecognitionResult(null, null, Status.FAILED_UNAVAILABLE))
        } else {
            deferred.complete(MlTextRecognitionResult(null, null, Status.FAILED_UNKNOWN))
        }
    }

    override fun onSuccess(o: Any?) {
        when (variant) {
            // Variant 5 passes the PlacesImpl instance as target; any other variant passes a list
            // in that position instead.
            5 -> PlacesImpl.handleNearbyResponse(target as PlacesImpl, argument as CurrentPlace.Callback, o as SearchNearbyResponse)
            else -> PlacesImpl.handleNearbyResponseWithPlaces(target as ArrayList<*>, argument as CurrentPlace.Callback, o as SearchNearbyResponse)
        }
    }

    /**
     * Ignores variant and hands the packet list on with target as the handler and argument as the
     * stats logger.
     */
    override fun process(list: List<Packet>) {
        TaskRunner.a(target as OutputHandler, argument as TasksStatsLogger, list)
    }
}
