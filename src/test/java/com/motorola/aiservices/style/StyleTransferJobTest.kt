/*
 * Tests the MisaRo style transfer handler that the app's Koin registers once "misaro" is reported
 * installed. style() sends a content image and an 8×8 blue reference under the given request code
 * and returns the whole reply bundle, so a test can read "model_type" as well as "result". Codes 1
 * to 3 are served, and the last test checks what parseParams and handleRequest refuse.
 */
package com.motorola.aiservices.style

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Message
import androidx.core.os.bundleOf
import app.misaro.MisaRoHandler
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

@RunWith(RobolectricTestRunner::class)
class StyleTransferJobTest {
    @Before
    fun setUp() = installFeatureModules(RuntimeEnvironment.getApplication(), "misaro")

    /** The handler as the Application's Koin registers it (app/di). */
    private fun handler() = GlobalContext.get().get<MisaRoHandler>()

    private fun image(w: Int, h: Int, color: Int) = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    /**
     * Returns the whole Bundle, not only the bitmap, so the caller can check the model type the
     * reply names.
     */
    private fun style(what: Int, content: Bitmap): android.os.Bundle = offMain {
        val handler = handler()
        val params = handler.parseParams(bundleOf("content_image" to content, "reference_image" to image(8, 8, Color.BLUE)))
        handler.buildResponse(params, handler.handleRequest(what, params, Message.obtain()))
    }

    /** The model's 576x1080 frame, cropped back to the content's aspect: 20x30 -> 576x864. */
    @Test
    fun wholeImageRunsTheMisaRoModelAtTheContentAspect() {
        val reply = style(1, image(20, 30, Color.RED))
        // With no model_type in the request, the reply names "model_1".
        assertEquals("model_1", reply.getString("model_type"))
        val out = reply.getParcelable<Bitmap>("result")!!
        assertEquals(576, out.width)
        assertEquals(864, out.height)
    }

    /** Background (2) and foreground (3) run the same model; a landscape image is turned and turned back. */
    @Test
    fun backgroundAndForegroundKeepALandscapeImageLandscape() {
        for (what in listOf(2, 3)) {
            // The 30×20 image is turned to 20×30, styled to 576×864 as in the whole-image test,
            // then turned back to 864×576.
            val out = style(what, image(30, 20, Color.GREEN)).getParcelable<Bitmap>("result")!!
            assertEquals(864, out.width)
            assertEquals(576, out.height)
        }
    }

    @Test
    fun unknownModelTypeAndOtherCodesAreRefused() {
        val handler = handler()
        val content = image(4, 4, Color.RED)
        // A model_type the handler does not know is refused at parse time, even when both images
        // are present.
        assertTrue(runCatching { handler.parseParams(bundleOf("content_image" to content, "reference_image" to content, "model_type" to "nope")) }
            .exceptionOrNull() is IllegalArgumentException)
        // A request without a "reference_image" is refused at parse time.
        assertTrue(runCatching { handler.parseParams(bundleOf("content_image" to content)) }.exceptionOrNull() is IllegalArgumentException)
        val params = handler.parseParams(bundleOf("content_image" to content, "reference_image" to content))
        // Request code 4 is refused by handleRequest even with valid parameters.
        assertTrue(runCatching { offMain { handler.handleRequest(4, params, Message.obtain()) } }.exceptionOrNull() is IllegalArgumentException)
    }
}
