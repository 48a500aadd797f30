package app.lorveria

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Message
import androidx.core.os.bundleOf
import app.dalvivel.repo.DalviVelRepositoryImpl
import app.selection.ContextSelectionHolder
import com.motorola.aiservices.safety.installFeatureModules
import com.motorola.aiservices.testing.offMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DalviVelJobTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun repository() = DalviVelRepositoryImpl(ContextSelectionHolder(app))

    /** A P6 frame as the client reads it through the file provider: its RGB pixels. */
    private fun readFrame(uri: Uri): IntArray {
        val bytes = app.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        val header = String(bytes, 0, 20, Charsets.US_ASCII).split(Regex("\\s+"))
        val (width, height) = header[1].toInt() to header[2].toInt()
        val start = bytes.size - width * height * 3
        return IntArray(width * height) { p ->
            Color.rgb(bytes[start + p * 3].toInt() and 0xFF, bytes[start + p * 3 + 1].toInt() and 0xFF, bytes[start + p * 3 + 2].toInt() and 0xFF)
        }
    }

    @Test
    fun theInstalledZoomModuleAnswersParallaxFramesThatMoveTowardTheNearObject() {
        installFeatureModules(app, "dalvivel")
        val handler = GlobalContext.get().get<DalviVelRequestHandler>()
        // A bright square, which the depth model sees nearer, in front of a dark wall.
        val image = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.rgb(30, 30, 30))
            setPixels(IntArray(16 * 16) { Color.WHITE }, 0, 16, 14, 12, 16, 16)
        }
        val reply = offMain {
            val params = handler.parseParams(bundleOf("image" to image, "frames_number" to 15))
            handler.buildResponse(params, handler.handleRequest(1, params, Message.obtain()))
        }
        @Suppress("DEPRECATION")
        val frames = reply.getParcelableArrayList<Uri>("frames")!!
        // Served in their numbered order, and only from inside the files dir.
        assertEquals((0 until 15).map { "$it.ppm" }, frames.map { it.lastPathSegment })
        assertTrue(frames.all { it.authority == "com.motorola.aiservices.dataprovider.dalvivel" })
        assertEquals(emptyList<Uri>(), repository().getDalviVelFrames("../dalvivel_frames", "com.example.client"))
        // No face and no pose: the trajectory comes from the depth map, at medium risk.
        assertEquals("MEDIUM", reply.getString("risk_of_artifacts"))

        val pixels = frames.map { readFrame(it) }
        // The sequence starts at the photo and each frame moves on from the one before.
        val photo = IntArray(64 * 48).also { image.getPixels(it, 0, 64, 0, 0, 64, 48) }
        assertTrue(pixels.first().contentEquals(photo))
        pixels.zipWithNext().forEach { (a, b) -> assertTrue(!a.contentEquals(b)) }
        // The camera closes in: the near square grows.
        val bright = pixels.map { frame -> frame.count { Color.red(it) > 128 } }
        assertTrue("$bright", bright.last() > bright.first())

        assertTrue(runCatching { handler.parseParams(bundleOf("image" to image, "frames_number" to 20)) }
            .exceptionOrNull() is IllegalArgumentException)
    }
}
