/*
 * Tests the cartoon request handler that the app's Koin registers once "melnevik" is reported
 * installed, running under Robolectric's native graphics. One test sends an image through
 * parseParams, handleRequest and buildResponse and checks the "output_image" size. The other
 * checks what parseParams and handleRequest refuse.
 */
package com.motorola.aiservices.style

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Message
import androidx.core.os.bundleOf
import app.melnevik.MelneVikRequestHandler
import com.motorola.aiservices.safety.installFeatureModules
import com.motorola.aiservices.testing.offMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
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
class CartoonJobTest {
    @Before
    fun setUp() = installFeatureModules(RuntimeEnvironment.getApplication(), "melnevik")

    /** The handler as the Application's Koin registers it (app/di). */
    private fun handler() = GlobalContext.get().get<MelneVikRequestHandler>()

    @Test
    fun cartoonRunsTheMelneVikModelAndTurnsALandscapeImageBack() {
        // The image is landscape (40×30), with its top half red-orange and its bottom half blue,
        // so the output has to come back in the input's own width and height.
        val input = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply {
            for (y in 0 until 30) for (x in 0 until 40) setPixel(x, y, if (y < 15) Color.rgb(230, 60, 30) else Color.rgb(10, 90, 200))
        }
        val out = offMain {
            val handler = handler()
            val params = handler.parseParams(bundleOf("input_image" to input))
            handler.buildResponse(params, handler.handleRequest(1, params, Message.obtain()))
                .getParcelable<Bitmap>("output_image")!!
        }
        // The model's 768x1024 portrait frame, turned back and scaled to the landscape input.
        assertNotSame(input, out)
        assertEquals(40, out.width)
        assertEquals(30, out.height)
    }

    @Test
    fun onlyCodeOneWithAnImageIsServed() {
        val handler = handler()
        // A bundle without "input_image" is refused at parse time with IllegalArgumentException.
        assertTrue(runCatching { handler.parseParams(bundleOf()) }.exceptionOrNull() is IllegalArgumentException)
        val params = handler.parseParams(bundleOf("input_image" to Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)))
        // A valid image under request code 2 is refused by handleRequest, so only code 1 is
        // served.
        assertTrue(runCatching { offMain { handler.handleRequest(2, params, Message.obtain()) } }.exceptionOrNull() is IllegalArgumentException)
    }
}
