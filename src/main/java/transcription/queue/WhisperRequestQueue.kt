/*
 * Keeps a deque of transcription requests and drains it in coroutines on Dispatchers.Default,
 * starting each request only after TranscriptionLocker grants its lock. offer builds parallel or
 * offline requests. Parallel params join a queued parallel request with the same id, or go to the
 * front when the locker already holds that id. An offline request replaces a queued one that
 * shares its first id segment. When a lock is refused, draining stops until the next offer or
 * retryProcessing. The remove methods also delete the audio files saved for the removed ids.
 */
package transcription.queue

import android.app.Application
import android.content.Intent
import android.util.Log
import com.motorola.aiservices.core.exception.InterruptedModelOperationException
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.whisper.datarepo.TranscriptionAudioSaver
import com.motorola.aiservices.domain.whisper.datarepo.TranscriptionLocker
import com.motorola.aiservices.domain.whisper.model.WhisperParams
import com.motorola.aiservices.domain.whisper.queue.TranscriptionRequestProcessor
import com.motorola.aiservices.domain.whisper.queue.TranscriptionRequestQueue
import com.motorola.aiservices.domain.whisper.request.OfflineTranscriptionRequest
import com.motorola.aiservices.domain.whisper.request.ParallelTranscriptionRequest
import com.motorola.aiservices.domain.whisper.request.TranscriptionRequest
import java.util.concurrent.ConcurrentLinkedDeque
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class WhisperRequestQueue(
    val context: Application,
    val transcriptionLocker: TranscriptionLocker,
    val audioFiles: TranscriptionAudioSaver
) : TranscriptionRequestQueue {

    /**
     * Set whenever a drain loop wins a lock, and read by isThereOtherRequestWaiting. Nothing here
     * clears it, so it keeps the last request that was started.
     */
    var activeRequest: TranscriptionRequest<*>? = null
    /**
     * Changed both by callers of the public methods and by the drain coroutines launched in
     * processQueueAsync.
     */
    val requests = ConcurrentLinkedDeque<TranscriptionRequest<*>>()
    /**
     * After shutdown cancels this scope, later launches start already cancelled, so the queue no
     * longer drains.
     */
    val scope = CoroutineScope(Dispatchers.Default)

    override fun offer(params: WhisperParams, processor: TranscriptionRequestProcessor) {
        if (params.isParallel) {
            // Takes the first queued request with this id. If that request is an offline one, it
            // fails the check below, and a separate parallel request is created.
            var parallelRequest = requests.find { it.requestId == params.requestId }
            if (parallelRequest !is ParallelTranscriptionRequest) {
                val parallelRequest = ParallelTranscriptionRequest(params.requestId).apply {
                    addRequestParams(params)
                }
                // Putting the request at the front when the locker holds this id makes it the next
                // one polled.
                if (transcriptionLocker.requestId == params.requestId) {
                    if (Logger.DEBUG) {
                        Log.d(Logger.tag, "Adding request ${parallelRequest.requestId} to begin of dequeue")
                    }
                    requests.offerFirst(parallelRequest)
                    processQueueAsync(processor)
                } else {
                    enqueue(parallelRequest, processor)
                }
            } else {
                // The new params may be what a waiting request needs, so draining is restarted.
                parallelRequest.addRequestParams(params)
                retryProcessing(processor)
            }
        } else {
            val offlineRequest = OfflineTranscriptionRequest(params.requestId, params)
            // A queued request whose id has the same first segment is replaced by the new one
            val predicate: (TranscriptionRequest<*>) -> Boolean = { request ->
                (request.params as? WhisperParams)?.requestId?.takeWhile { it != '/' } ==
                    (offlineRequest.params as? WhisperParams)?.requestId?.takeWhile { it != '/' }
            }

            requests.find(predicate)?.also {
                if (Logger.DEBUG) {
                    Log.d(Logger.tag, "Removing request ${it.requestId}")
                }
                requests.remove(it)
                // Compares second segments. A queued "app/a/1" replaced by "app/b/2" compares "a"
                // with "b", so a lost-transcription broadcast is sent. A queued "app/a/1" replaced
                // by "app/a/2" is dropped without one.
                if (it.requestId.substringAfter('/').takeWhile { it != '/' } !=
                    offlineRequest.requestId.substringAfter('/').takeWhile { it != '/' }
                ) {
                    val requestId = it.requestId
                    if (Logger.DEBUG) {
                        Log.d(Logger.tag, "replyTranscriptionCancelled - $requestId")
                    }
                    val exception = InterruptedModelOperationException("Transcription cancelled")
                    if (Logger.DEBUG) {
                        Log.d(Logger.tag, "handleCancellationError")
                    }
                    // Tell the client that the replaced transcription was lost
                    val intent = Intent("com.motorola.aiservice.WHISPER_PARTIAL_ERROR")
                    intent.putExtra("package", "com.motorola.aiservices")
                    intent.setPackage("com.motorola.aiservices")
                    // This extra carries the removed request's id.
                    intent.putExtra("client_package", requestId)
                    intent.putExtra("lost_transcription", true)
                    intent.putExtra("is_finished", true)
                    intent.putExtra("exception", exception)
                    context.sendBroadcast(intent)
                }
            }

            // The new offline request always goes to the tail, whether or not one was replaced.
            enqueue(offlineRequest, processor)
        }

        logQueue()
    }

    fun enqueue(
        request: TranscriptionRequest<*>,
        processor: TranscriptionRequestProcessor
    ) {
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "Adding request ${request.requestId} to end of dequeue")
        }
        requests.offerLast(request)
        processQueueAsync(processor)
    }

    override fun removeAll(): Boolean {
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "Removing ALL requests from queue")
        }
        // Audio files are deleted for every queued id before the deque is cleared. activeRequest
        // is not in the deque, so its files are left alone.
        requests.forEach {
            audioFiles.deleteFilesFromRequestId(it.requestId)
        }
        requests.clear()
        logQueue()
        return true
    }

    override fun removeById(requestId: String): Boolean {
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "Removing request $requestId from queue")
        }
        val predicate: (TranscriptionRequest<*>) -> Boolean = { request ->
            request.requestId == requestId
        }

        // removeIf drops every entry with this id. The files are deleted only when at least one
        // entry was removed.
        val result = requests.removeIf(predicate)
        if (result) {
            audioFiles.deleteFilesFromRequestId(requestId)
        }
        logQueue()
        return result
    }

    /**
     * Returns true only when some request has been started and the deque holds an id that differs
     * from it.
     */
    override fun isThereOtherRequestWaiting(): Boolean {
        activeRequest?.let { active ->
            requests.map { it.requestId }.find { it != active.requestId }.run {
                return this != null
            }
        }
        return false
    }

    override fun shutdown() {
        scope.cancel()
    }

    override fun size(): Int {
        return requests.size
    }

    override fun retryProcessing(processor: TranscriptionRequestProcessor) {
        processQueueAsync(processor)
    }

    /**
     * Each call launches a new coroutine, so several drain loops can run at once. The lock decides
     * which of them proceeds.
     */
    private fun processQueueAsync(processor: TranscriptionRequestProcessor) {
        scope.launch {
            processNextRequestSync(processor)
        }
    }

    private suspend fun processNextRequestSync(processor: TranscriptionRequestProcessor) {
        while (!requests.isEmpty()) {
            // Another loop may empty the deque between the isEmpty check and the poll, which
            // yields null here.
            val request = requests.pollFirst() ?: break

            val lockAcquired = transcriptionLocker.requestLock(request.requestId)
            if (!lockAcquired) {
                if (Logger.DEBUG) {
                    Log.d(
                        Logger.tag,
                        "Re-enqueuing request for ${request.requestId}, now processing ${transcriptionLocker.requestId}"
                    )
                }
                // The refused request goes back to the front, which keeps the queue order, and
                // this loop ends.
                requests.offerFirst(request)
                break
            }
            activeRequest = request

            try {
                if (Logger.DEBUG) {
                    Log.d(Logger.tag, "Processing request ${request.requestId}")
                }
                // Requests run one after another in this loop. An exception goes to
                // handleRequestFailure, and the loop continues with the next request.
                processor.processRequest(request)
            } catch (e: Exception) {
                Log.e(Logger.tag, "Error processing request: $e")
                if (Logger.DEBUG) {
                    Log.d(Logger.tag, "error for requestId: ${request.requestId}")
                }
                processor.handleRequestFailure(request, e)
            }
        }
    }

    fun logQueue() {
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "=====> Logging whisper queue")
        }
        // Index 0 is the request that will be polled next.
        requests.forEachIndexed { i, request ->
            if (Logger.DEBUG) {
                Log.d(Logger.tag, "$i - ${request.requestId}")
            }
        }
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "=====> Finished logging queue")
        }
    }

}
