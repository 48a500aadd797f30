/*
 * Exercises WhisperRequestQueue against a real SingleClientLocker and a processor that only
 * records each request and frees the lock. While another id holds the lock, offers stay queued.
 * The tests check which queued request a new offer replaces or joins, the broadcast for a
 * displaced request, and removal by id. They also check that after the lock is released,
 * retryProcessing runs what is left in queue order.
 */
package transcription.queue

import android.net.Uri
import app.whisper.audio.FileAudioSaver
import app.whisper.audio.SingleClientLocker
import com.motorola.aiservices.domain.whisper.model.Language
import com.motorola.aiservices.domain.whisper.model.WhisperParams
import com.motorola.aiservices.domain.whisper.queue.TranscriptionRequestProcessor
import com.motorola.aiservices.domain.whisper.request.ParallelTranscriptionRequest
import com.motorola.aiservices.domain.whisper.request.TranscriptionRequest
import java.io.File
import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WhisperRequestQueueTest {
    private val app = RuntimeEnvironment.getApplication()
    private val locker = SingleClientLocker()
    /**
     * The queue and the processor share this locker, so the lock the processor frees is the one
     * the queue waits on.
     */
    private val queue = WhisperRequestQueue(app, locker, FileAudioSaver(app))
    private val processed = Collections.synchronizedList(mutableListOf<String>())

    /** Transcribes nothing: records the request and frees the lock, as the handler does when a request ends. */
    private val processor = object : TranscriptionRequestProcessor {
        override suspend fun processRequest(request: TranscriptionRequest<*>) {
            processed += if (request is ParallelTranscriptionRequest) {
                "${request.requestId}#${request.params.size}"
            } else request.requestId
            locker.releaseLock(request.requestId)
        }

        override fun handleRequestFailure(request: TranscriptionRequest<*>, exception: Exception) {}
    }

    private fun params(id: String, parallel: Boolean = false) = WhisperParams(
        Uri.parse("content://audio/$id"), File("/tmp/$id.wav"), Language.ENGLISH, false, null, false, true,
        id, parallel, false, true, parallel
    )

    /** Lets the drain each offer starts put its request back before the next offer looks for it. */
    private fun settle() = Thread.sleep(50)

    /**
     * Polls for up to 5 s and returns quietly on timeout, leaving the assertion that follows to
     * report how many are missing.
     */
    private fun awaitProcessed(count: Int) {
        val end = System.currentTimeMillis() + 5000
        while (processed.size < count && System.currentTimeMillis() < end) Thread.sleep(10)
    }

    @Test
    fun waitsForTheLockThenRunsInOrderAndANewRequestOfTheSameClientReplacesItsQueuedOne() {
        locker.requestLock("other:/busy")
        queue.offer(params("a:/rec/1"), processor); settle()
        queue.offer(params("b:/rec/1"), processor); settle()
        // The replacement goes to the back of the queue, which is why a:/rec/2 is processed after
        // b:/rec/1 in the final order.
        queue.offer(params("a:/rec/2"), processor); settle()   // same client and folder: replaced silently
        queue.offer(params("c:/x/1"), processor); settle()
        queue.offer(params("c:/y/1"), processor); settle()     // same client, other folder: the client is told
        Thread.sleep(200)
        assertTrue(processed.isEmpty())
        assertEquals(3, queue.size())

        val lost = shadowOf(app).broadcastIntents.filter { it.action == "com.motorola.aiservice.WHISPER_PARTIAL_ERROR" }
        // The extra holds the displaced request's whole id, "c:/x/1", not just its client. The
        // silent a:/rec replacement adds no broadcast, so exactly one is found.
        assertEquals(listOf("c:/x/1"), lost.map { it.getStringExtra("client_package") })
        assertTrue(lost.single().getBooleanExtra("lost_transcription", false))

        locker.releaseLock()
        queue.retryProcessing(processor)
        awaitProcessed(3)
        assertEquals(listOf("b:/rec/1", "a:/rec/2", "c:/y/1"), processed)
        assertEquals(0, queue.size())
    }

    @Test
    fun streamChunksJoinTheirQueuedRequestAndRemoveByIdDropsOnlyThatRequest() {
        locker.requestLock("other:/busy")
        queue.offer(params("s:/live", parallel = true), processor)
        // A second parallel offer with the same id joins the queued request instead of adding one.
        // The queue therefore holds 2 after three offers, and the processor later records
        // "s:/live#2".
        queue.offer(params("s:/live", parallel = true), processor)
        queue.offer(params("t:/file"), processor)
        Thread.sleep(200)
        assertEquals(2, queue.size())
        // The second removal returns false because the request is already gone, and the stream
        // request stays queued.
        assertTrue(queue.removeById("t:/file"))
        assertFalse(queue.removeById("t:/file"))

        locker.releaseLock()
        queue.retryProcessing(processor)
        awaitProcessed(1)
        assertEquals(listOf("s:/live#2"), processed)
    }
}
