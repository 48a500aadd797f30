/*
 * Checks the face-detection handler registered in Koin by chaining parseParams, handleRequest and
 * buildResponse, each step feeding the next. A dark bitmap holding one 30x35 skin-coloured block
 * and one 5x5 skin patch must yield exactly one face, boxed around the larger block. A bundle with
 * no image must fail at parsing.
 */
package facedetection

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Looper
import android.os.Message
import androidx.core.os.bundleOf
import com.motorola.aiservices.controller.mlfacedetection.model.MlFace
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class FaceDetectionJobTest {
    /** The handler as the Application's Koin registers it (app/di). */
    private val handler get() = GlobalContext.get().get<FaceDetectionRequestHandler>()

    /** Runs the request off the main thread while the main looper delivers the detector's task. */
    private fun request(bundle: Bundle): Bundle {
        val future = Executors.newSingleThreadExecutor().submit<Bundle> {
            runBlocking {
                val params = handler.parseParams(bundle)
                handler.buildResponse(params, handler.handleRequest(1, params, Message.obtain()))
            }
        }
        // Polls instead of blocking on future.get(), because blocking would leave the main looper
        // unpumped and the request unable to finish. Each pass runs what is queued, then sleeps 5
        // ms.
        while (!future.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return future.get()
    }

    @Test
    fun faceRequestRepliesTheBoxesOfFaceSizedSkinRegions() {
        val skin = Color.rgb(220, 170, 140)
        val image = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.DKGRAY)
            // x runs 10..39 and y runs 10..44, so with exclusive right and bottom edges the
            // block's box is Rect(10, 10, 40, 45), as asserted below.
            for (y in 10 until 45) for (x in 10 until 40) setPixel(x, y, skin)
            for (y in 80 until 85) for (x in 80 until 85) setPixel(x, y, skin)
        }
        val reply = request(bundleOf("image" to image))

        @Suppress("DEPRECATION")
        val faces = reply.getParcelableArrayList<MlFace>("recognized_faces")!!
        assertEquals(listOf(Rect(10, 10, 40, 45)), faces.map { it.boundingBox })
    }

    @Test(expected = IllegalArgumentException::class)
    fun requestWithoutImageIsRefused() {
        handler.parseParams(Bundle())
    }
}
