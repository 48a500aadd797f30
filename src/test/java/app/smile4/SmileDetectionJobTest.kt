/*
 * Checks SmileDetectionService from the global Koin container. A request with a 16 x 16 x 4-byte
 * shared-memory image must reply not smiling, confidence 0 and a face box of four zeros. Request
 * code 2 and a string in place of shared memory must each throw IllegalArgumentException. The
 * detect helper runs parseParams, handleRequest and buildResponse in sequence for one request
 * code.
 */
package app.smile4

import android.os.Bundle
import android.os.SharedMemory
import androidx.core.os.bundleOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SmileDetectionJobTest {

    @Test
    fun handlerRunsTheSmileStepAndRepliesTheFirstCommitsFixedNotSmilingResult() {
        val handler = GlobalContext.get().get<SmileDetectionService>()
        // Fills the 1024 bytes with i.toByte(), so the values wrap every 256 bytes.
        val image = SharedMemory.create("image", 16 * 16 * 4).apply {
            val pixels = mapReadWrite()
            for (i in 0 until pixels.capacity()) pixels.put(i, i.toByte())
        }
        fun detect(what: Int = 1): Bundle = runBlocking {
            val params = handler.parseParams(Bundle().apply { putParcelable("image", image) })
            handler.buildResponse(params!!, handler.handleRequest(what, params)!!)
        }

        // app.smile4.SmileDetector answers its own fixed result after the step has run
        val reply = detect()
        // The defaults true, -1f and -1 differ from the expected values, so a key missing from the
        // reply fails instead of passing.
        assertEquals(false, reply.getBoolean("smiling", true))
        assertEquals(0f, reply.getFloat("confidence", -1f))
        assertEquals(listOf(0, 0, 0, 0), listOf("face_left", "face_top", "face_width", "face_height").map { reply.getInt(it, -1) })

        assertTrue(runCatching { detect(what = 2) }.exceptionOrNull() is IllegalArgumentException)
        // parseParams alone must reject an "image" entry that is a string rather than
        // SharedMemory.
        assertTrue(runCatching { handler.parseParams(bundleOf("image" to "no shared memory")) }.exceptionOrNull() is IllegalArgumentException)
    }
}
