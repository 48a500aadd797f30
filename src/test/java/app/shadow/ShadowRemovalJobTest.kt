/*
 * Checks the shadow removal service from the global Koin container. Before its module is loaded,
 * the service returns an image unchanged. After the module's loader receiver has handled a
 * broadcast, it brightens a dark band. Request code 2 is rejected with IllegalArgumentException.
 * The remove helper parses a bundle holding the image, handles the request off the main thread and
 * reads the "result" bitmap from the built response.
 */
package app.shadow

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.core.os.bundleOf
import com.motorola.aiservices.shadowremoval.receiver.ShadowRemovalLoaderReceiver
import com.motorola.aiservices.vision.grey
import com.motorola.aiservices.testing.offMain
import com.motorola.aiservices.vision.solidBitmap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShadowRemovalJobTest {
    /**
     * Stops the global Koin context after each test so its registrations do not carry into the
     * next one.
     */
    @After
    fun tearDown() = stopKoin()

    /** The service as the Application's Koin registers it (inference/FeatureTypeModels). */
    private fun remove(what: Int, image: Bitmap): Bitmap = offMain {
        val service = GlobalContext.get().get<ShadowRemovalService>()
        val params = service.parseParams(bundleOf("image" to image))
        @Suppress("DEPRECATION")
        service.buildResponse(params, service.handleRequest(what, params)).getParcelable<Bitmap>("result")!!
    }

    @Test
    fun theLoadedModuleLiftsTheShadowAndWithoutItTheImageComesBackUnchanged() {
        val page = solidBitmap(8, 8, grey(220))
        // Paints columns 0 to 2 of all 8 rows grey 90 on a grey 220 page: a band of 24 dark
        // pixels.
        for (y in 0 until 8) for (x in 0 until 3) page.setPixel(x, y, grey(90))
        // Without the loaded module, the band's pixel (1, 1) comes back at exactly grey 90.
        assertEquals(grey(90), remove(1, page).getPixel(1, 1))

        // The module's loader receiver, as the manifest registers it.
        val app = RuntimeEnvironment.getApplication()
        app.sendBroadcast(Intent(app, ShadowRemovalLoaderReceiver::class.java))
        // Idling the main looper delivers the broadcast, so the receiver has run before the next
        // request.
        shadowOf(Looper.getMainLooper()).idle()
        val lifted = remove(1, page)
        // The band's red channels must sum to more than 24 * 90 + 24 = 2184, an average above 91,
        // so an unchanged band (2160) fails.
        assertTrue((0 until 8).sumOf { y -> (0 until 3).sumOf { x -> Color.red(lifted.getPixel(x, y)) } } > 24 * 90 + 24)
        assertTrue(runCatching { remove(2, page) }.exceptionOrNull() is IllegalArgumentException)
    }
}
