/*
 * Tests that broadcasting the style transfer modules' loader receivers makes the models available
 * without split install reporting any module. broadcast() sends an explicit intent and idles the
 * main looper so the receiver has run before the next step. One test goes through the MisaRo
 * handler from Koin. The other reads the data source the receiver registers in KoinModuleRegistry.
 */
package com.motorola.aiservices.style

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.os.Message
import androidx.core.os.bundleOf
import app.features2.MisaRoLowKey
import app.ixveria.MisaRoSource
import app.misaro.MisaRoHandler
import com.motorola.aiservices.testing.offMain
import koinmodules.KoinModuleRegistry
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The style transfer modules' loader receivers, as the manifest registers them (split install reports no module). */
@RunWith(RobolectricTestRunner::class)
class StyleLoaderReceiversTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Stops the global Koin after each test, so what a broadcast registered ends with that test.
     */
    @After
    fun tearDown() = stopKoin()

    private fun image(w: Int, h: Int, color: Int) = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    private fun broadcast(receiver: Class<*>) {
        app.sendBroadcast(Intent(app, receiver))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** STYLE_TRANSFER whole image, through the handler the Application's Koin registers (app/di). */
    private fun style(content: Bitmap): Bitmap = offMain {
        val handler = GlobalContext.get().get<MisaRoHandler>()
        val params = handler.parseParams(bundleOf("content_image" to content, "reference_image" to image(8, 8, Color.BLUE)))
        @Suppress("DEPRECATION")
        handler.buildResponse(params, handler.handleRequest(1, params, Message.obtain())).getParcelable<Bitmap>("result")!!
    }

    @Test
    fun misaroReceiverLoadsTheModuleTheStyleTransferJobRunsOn() {
        // No module: the content comes back unchanged.
        assertEquals(20, style(image(20, 30, Color.RED)).width)

        broadcast(com.motorola.aiservices.misaro.StyleDynamicLoaderReceiver::class.java)
        val styled = style(image(20, 30, Color.RED))
        // The model's 576x1080 frame, cropped back to the content's aspect.
        assertEquals(576, styled.width)
        // 20×30 has a 2:3 aspect, so a 576-wide frame keeps 576 × 30 / 20 = 864 rows, within the
        // model's 1080.
        assertEquals(864, styled.height)
    }

    @Test
    fun styleTransferLowReceiverLoadsTheSourceUnderTheKeyTheRouterHandsOut() {
        val registry = GlobalContext.get().get<KoinModuleRegistry>()
        // No source is registered under MisaRoLowKey until the receiver runs.
        assertNull(registry.findDataSource(MisaRoLowKey))

        broadcast(com.motorola.aiservices.styletransferlow.StyleDynamicLoaderReceiver::class.java)
        // app.belvovo.ModelRouter hands out MisaRoLowKey for a style transfer model named "styletransferlow".
        val source = registry.findDataSource(MisaRoLowKey) as MisaRoSource
        // The source is loaded by hand before performMisaRo, because this path skips the handler.
        runBlocking { source.load() }
        val content = image(20, 30, Color.RED)
        val styled = source.performMisaRo(content, image(8, 8, Color.BLUE))
        assertEquals(20, styled.width)
        assertEquals(30, styled.height)
        // The output keeps the content's 20×30 size, and its middle pixel is no longer the input
        // red.
        assertNotEquals(Color.RED, styled.getPixel(10, 10))
    }
}
