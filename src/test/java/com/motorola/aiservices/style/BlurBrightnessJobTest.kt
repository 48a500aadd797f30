/*
 * Tests the blur and brightness request handlers through Koin, with the two shadows supplying what
 * Robolectric's legacy graphics lack. blur() builds a "blur_level" request and reads the "result"
 * bitmap back. The brightness test does the same with contrast and brightness levels.
 */
package com.motorola.aiservices.style

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Message
import androidx.core.os.bundleOf
import app.blur2.BlurRequestHandler
import app.brightness.BrightnessHandler
import com.motorola.aiservices.testing.offMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowScriptIntrinsicBlur::class, ShadowColorMatrixCanvas::class])
class BlurBrightnessJobTest {
    /** A black image with one white column in the middle. */
    private fun stripe(): Bitmap = Bitmap.createBitmap(9, 5, Bitmap.Config.ARGB_8888).apply {
        // The 9×5 image is black except for column x = 4, so any horizontal blur must move light
        // into x = 3 and take it from x = 4.
        eraseColor(Color.BLACK)
        for (y in 0 until 5) setPixel(4, y, Color.WHITE)
    }

    private fun blur(level: Float, image: Bitmap): Bitmap = offMain {
        val handler = GlobalContext.get().get<BlurRequestHandler>()
        val params = handler.parseParams(bundleOf("image" to image, "blur_level" to level))
        handler.buildResponse(params, handler.handleRequest(1, params, Message.obtain()))
            .getParcelable<Bitmap>("result")!!
    }

    @Test
    fun blurSpreadsTheWhiteColumnToItsNeighbours() {
        // Radius 3 gives sigma 1.8 and a 7-tap kernel whose centre weight is about 0.23, so the
        // white column drops to about 59 and its neighbours rise to about 51.
        val out = blur(3f, stripe())
        assertEquals(9, out.width)
        assertNotEquals(Color.BLACK, out.getPixel(3, 2))
        assertNotEquals(Color.WHITE, out.getPixel(4, 2))
    }

    @Test
    fun blurLevelsOutsideOneToTwentyFiveReturnTheInput() {
        val image = stripe()
        // assertSame checks that the very same Bitmap instance comes back for levels 0 and 26.
        assertSame(image, blur(0f, image))
        assertSame(image, blur(26f, image))
    }

    @Test
    fun brightnessScalesByContrastThenAddsBrightness() = offMain {
        val handler = GlobalContext.get().get<BrightnessHandler>()
        val image = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(100, 50, 200)) }
        val params = handler.parseParams(bundleOf("image" to image, "contrast_level" to 2f, "brightness_level" to 10f))
        val out = handler.buildResponse(params, handler.handleRequest(1, params, Message.obtain()))
            .getParcelable<Bitmap>("result")!!
        // Each channel is multiplied by 2, then 10 is added: 100→210, 50→110, and 200→410, which
        // is clamped to 255.
        assertEquals(Color.rgb(210, 110, 255), out.getPixel(0, 0))
    }
}
