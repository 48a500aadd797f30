/*
 * Runs the text recognition handler from the Application's Koin graph on a drawn bitmap. It checks
 * how the reply groups dark areas into blocks and lines with their boxes, and that a request
 * without an image is refused. Each request goes through parseParams, handleRequest and
 * buildResponse in turn.
 */
package app.bradalia

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Looper
import android.os.Message
import androidx.core.os.bundleOf
import com.motorola.aiservices.controller.mltextrecog.model.text.MlTextBlock
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class TextRecognitionJobTest {
    /** The handler as the Application's Koin registers it (app/di). */
    private val handler get() = GlobalContext.get().get<TextRecognitionHandler>()

    /**
     * Fills a half-open range that excludes right and bottom, matching how the Rect bounds are
     * asserted later: ink(5, 10, 80, 20) paints x 5 to 79 and y 10 to 19.
     */
    private fun Bitmap.ink(left: Int, top: Int, right: Int, bottom: Int) {
        for (y in top until bottom) for (x in left until right) setPixel(x, y, Color.BLACK)
    }

    /** Runs the request off the main thread while the main looper delivers the recognizer's task. */
    private fun request(bundle: Bundle): Bundle {
        val future = Executors.newSingleThreadExecutor().submit<Bundle> {
            runBlocking {
                val params = handler.parseParams(bundle)
                handler.buildResponse(params, handler.handleRequest(TextRecognitionHandler.RECOGNIZE_TEXT, params, Message.obtain()))
            }
        }
        // Waiting with future.get alone would block the main thread that the recognizer's task
        // needs, so this loop idles the main looper every 5 ms until the work finishes.
        while (!future.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return future.get()
    }

    @Test
    fun textRequestRepliesBlocksAndLinesWithTheirBoxes() {
        // On a white 100 by 60 image, the two wide bars 5 pixels apart are expected to form one
        // block with two lines, and the small mark lower down a block of its own.
        val image = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.WHITE)
            ink(5, 10, 80, 20)
            ink(5, 25, 60, 35)
            ink(10, 50, 20, 56)
        }
        val reply = request(bundleOf("image" to image, "language" to "japanese"))

        @Suppress("DEPRECATION")
        val blocks = reply.getParcelableArrayList<MlTextBlock>("recognized_blocks")!!
        // The first block's box is the union of its two lines, Rect(5, 10, 80, 35).
        assertEquals(listOf(Rect(5, 10, 80, 35), Rect(10, 50, 20, 56)), blocks.map { it.boundingBox })
        assertEquals(listOf(Rect(5, 10, 80, 20), Rect(5, 25, 60, 35)), blocks[0].textLines!!.map { it.boundingBox })
        assertEquals(4, blocks[1].cornerPoints!!.size)
    }

    @Test(expected = IllegalArgumentException::class)
    fun requestWithoutImageIsRefused() {
        // A bundle with no image bitmap is refused by parseParams with IllegalArgumentException.
        handler.parseParams(bundleOf("rotation" to 90))
    }
}
