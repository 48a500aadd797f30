package com.motorola.aiservices.controller.alrilin

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Message
import androidx.core.os.bundleOf
import com.motorola.aiservices.safety.installFeatureModules
import com.motorola.aiservices.testing.offMain
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AlriLinJobTest {
    @Before
    fun setUp() {
        installFeatureModules(RuntimeEnvironment.getApplication(), "alrilin")
    }

    private fun solidBitmap(width: Int, height: Int, color: Int): Bitmap =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    private fun expand(icon: Bitmap, ratio: Float): Bitmap = offMain {
        // The handler as the Application's Koin registers it (app/di).
        val handler = GlobalContext.get().get<AlriLinHandler>()
        val params = handler.parseParams(bundleOf("image" to icon, "adaptive_key" to ratio))
        @Suppress("DEPRECATION")
        handler.buildResponse(params, handler.handleRequest(AlriLinHandler.MSG_RUN_ADAPTIVE_ICONS, params, Message.obtain()))
            .getParcelable<Bitmap>(AlriLinHandler.KEY_RESULT)!!
    }

    @Test
    fun anOpaqueIconIsCentredOnACanvasOfItsBorderColour() {
        // A red icon with a blue centre, expanded by 1.5: 40x40 becomes 60x60 with the icon at (10, 10).
        val icon = solidBitmap(40, 40, Color.RED)
        for (y in 15 until 25) for (x in 15 until 25) icon.setPixel(x, y, Color.BLUE)
        val out = expand(icon, 1.5f)
        assertEquals(60, out.width)
        assertEquals(60, out.height)
        assertEquals(Color.RED, out.getPixel(2, 2))
        assertEquals(Color.BLUE, out.getPixel(30, 30))
    }

    @Test
    fun aFreeformIconGetsAWhiteCanvasAndKeepsItsHoleOpen() {
        // A green ring: a quarter of the icon is transparent, above the 18% freeform bound.
        val icon = solidBitmap(40, 40, Color.GREEN)
        for (y in 10 until 30) for (x in 10 until 30) icon.setPixel(x, y, Color.TRANSPARENT)
        val out = expand(icon, 1.25f)
        assertEquals(50, out.width)
        assertEquals(Color.WHITE, out.getPixel(1, 1))
        assertEquals(Color.GREEN, out.getPixel(5 + 2, 5 + 2))
        assertEquals(Color.WHITE, out.getPixel(25, 25))
    }

    @Test
    fun aPaddedIconIsJudgedFreeformOnTheAreaInsideItsPadding() {
        // A green square with a 13x13 hole, 5 transparent pixels on every side: the hole is 169 of
        // the 30x30 pixels inside the padding (18.8%), above the freeform bound.
        val icon = solidBitmap(40, 40, Color.TRANSPARENT)
        for (y in 5 until 35) for (x in 5 until 35) icon.setPixel(x, y, Color.GREEN)
        for (y in 13 until 26) for (x in 13 until 26) icon.setPixel(x, y, Color.TRANSPARENT)
        assertEquals(Color.WHITE, expand(icon, 1.25f).getPixel(1, 1))
    }
}
