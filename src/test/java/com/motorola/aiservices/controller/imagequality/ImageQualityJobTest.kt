/*
 * Scores solid grey bitmaps through the image-quality handler that Koin provides once the
 * "imagequality" module is installed. Each score runs parse, handle and build off the main thread
 * and reads the float under KEY_RESULT. NATIVE graphics mode lets eraseColor and the scaling
 * produce real pixel data. The checks cover the clamped ends of the 0 to 100 range, a value
 * strictly between them, and rejection of a wrong request code or a missing bitmap.
 */
package com.motorola.aiservices.controller.imagequality

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Message
import androidx.core.os.bundleOf
import com.motorola.aiservices.safety.installFeatureModules
import com.motorola.aiservices.testing.offMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageQualityJobTest {
    @Before
    fun setUp() = installFeatureModules(RuntimeEnvironment.getApplication(), "imagequality")

    /** The handler as the Application's Koin registers it (app/di). */
    private fun handler() = GlobalContext.get().get<ImageQualityHandler>()

    /**
     * Every pixel gets the same grey; level runs from 0 to 255 per channel, as Color.rgb takes it.
     */
    private fun solidBitmap(width: Int, height: Int, level: Int): Bitmap =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(level, level, level)) }

    /**
     * The request code defaults to MSG_RUN_IMAGE_QUALITY, so a test can pass another code to check
     * rejection.
     */
    private fun score(handler: ImageQualityHandler, bitmap: Bitmap, what: Int = ImageQualityHandler.MSG_RUN_IMAGE_QUALITY) = offMain {
        val params = handler.parseParams(bundleOf("bitmap" to bitmap))
        handler.buildResponse(params, handler.handleRequest(what, params, Message.obtain()))
            .getFloat(ImageQualityHandler.KEY_RESULT)
    }

    @Test
    fun scoresTheImageThroughTheFeatureModuleClampedToZeroToHundred() {
        val handler = handler()
        // 400x300 is scaled to 512x384 and center-cropped to the model's 320x320 patch.
        val white = score(handler, solidBitmap(400, 300, 255))
        val mid = score(handler, solidBitmap(400, 300, 128))
        // The black image is portrait, 300x400, so both orientations go through the scale-and-crop
        // path.
        val black = score(handler, solidBitmap(300, 400, 0))
        // Pure white and pure black land exactly on 100 and 0, the ends of the clamped range.
        assertEquals(100f, white)
        assertEquals(0f, black)
        assertTrue("mid grey scores $mid", mid > 0f && mid < 100f)
    }

    @Test
    fun rejectsAnotherRequestCodeAndAMissingBitmap() {
        val handler = handler()
        // An 8x8 bitmap is enough here, because code 2 is refused regardless of the image.
        // runCatching catches whatever offMain rethrows.
        val wrongCode = runCatching { score(handler, solidBitmap(8, 8, 9), what = 2) }.exceptionOrNull()
        assertTrue(wrongCode is IllegalArgumentException)
        // An empty Bundle has no "bitmap" entry, so parseParams fails before any request is made.
        assertTrue(runCatching { handler.parseParams(bundleOf()) }.exceptionOrNull() is IllegalArgumentException)
    }
}
