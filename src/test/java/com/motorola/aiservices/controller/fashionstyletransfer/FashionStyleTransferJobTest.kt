/*
 * Runs fashion style transfer through the Koin-registered BrareNiaTransferHandler, on native
 * graphics and with the two shadows from @Config. The first test asks for patches from a photo and
 * then passes one found patch to the OpenCV approach. The second test runs MSG_RUN_ALL on a worker
 * thread while a Messenger on the main looper collects the progress values sent in each message's
 * colorList. The main looper is idled until the request's future completes.
 */
package com.motorola.aiservices.controller.fashionstyletransfer

import android.graphics.Bitmap
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import androidx.core.os.bundleOf
import com.motorola.aiservices.controller.fashionstyletransfer.model.BrareNiaTransferParams
import com.motorola.aiservices.controller.fashionstyletransfer.model.BrareNiaTransferResult
import com.motorola.aiservices.safety.installFeatureModules
import com.motorola.aiservices.testing.ShadowSplitResources
import com.motorola.aiservices.testing.ShadowWallpaperManagerSdk35
import com.motorola.aiservices.testing.offMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowSplitResources::class, ShadowWallpaperManagerSdk35::class])
class FashionStyleTransferJobTest {
    @Before
    fun setUp() {
        // The device's side: the fashionstyletransfer split is installed and its resources are the
        // app's (ShadowSplitResources).
        installFeatureModules(RuntimeEnvironment.getApplication(), "fashionstyletransfer")
    }

    /** The handler as the Application's Koin registers it (app/di). */
    private fun handler() = GlobalContext.get().get<BrareNiaTransferHandler>()

    /** A portrait photo: a red garment on a light background. */
    private fun photo(): Bitmap = Bitmap.createBitmap(120, 200, Bitmap.Config.ARGB_8888).apply {
        // Fills the whole 120x200 bitmap with the light background first.
        eraseColor(Color.rgb(230, 230, 220))
        // The garment covers columns 30..89 and rows 60..169. Its blue channel cycles through
        // 40..59 with x + y, so the region is not one flat colour.
        for (y in 60 until 170) for (x in 30 until 90) setPixel(x, y, Color.rgb(200, 30, 40 + (x + y) % 20))
    }

    @Suppress("DEPRECATION")
    private fun request(what: Int, params: BrareNiaTransferParams): BrareNiaTransferResult = offMain {
        val handler = handler()
        val parsed = handler.parseParams(bundleOf("input" to params))
        handler.buildResponse(parsed, handler.handleRequest(what, parsed, Message.obtain()))
            .getParcelable<BrareNiaTransferResult>(BrareNiaTransferHandler.KEY_RESULT)!!
    }

    @Test
    fun findPatchesThenTheOpenCvApproachGiveWallpaperSizedThemes() {
        // For finding patches only the first slot, the photo, is filled; the other two are null.
        val found = request(BrareNiaTransferHandler.MSG_FIND_PATCHES, BrareNiaTransferParams(photo(), null, null))
        val patches = found.matList!!
        // Three patches come back, together with a non-empty colour list.
        assertEquals(3, patches.size)
        assertTrue(found.colorList!!.isNotEmpty())

        // The first patch goes into the second slot, and the result is 1080x2640, not the photo's
        // 120x200.
        val themed = request(BrareNiaTransferHandler.MSG_APPROACH_OPEN_CV, BrareNiaTransferParams(null, patches[0], null)).mat!!
        assertEquals(1080, themed.width)
        assertEquals(2640, themed.height)
    }

    @Test
    @Suppress("DEPRECATION")
    fun runAllSendsTheClientItsProgressInOrderWhileTheThemesAreMade() {
        // The handler is given a client intent with sdk_version "1.16.0" before MSG_RUN_ALL runs.
        val handler = handler().apply { clientIntent = Intent().putExtra("sdk_version", "1.16.0") }
        val progress = mutableListOf<Int>()
        // Each message delivered on the main looper appends its KEY_RESULT colorList to progress,
        // so nothing is recorded until that looper is idled.
        val client = Messenger(Handler(Looper.getMainLooper()) {
            progress += it.data.getParcelable<BrareNiaTransferResult>(BrareNiaTransferHandler.KEY_RESULT)!!.colorList!!
            true
        })
        // replyTo is the Messenger the handler sends its progress to.
        val msg = Message.obtain().apply { replyTo = client }
        // The request runs off the main thread while the main looper delivers the progress, as on a device.
        val future = Executors.newSingleThreadExecutor().submit<BrareNiaTransferResult> {
            runBlocking {
                // For MSG_RUN_ALL the photo goes into the second slot of the params, not the first
                // as for finding patches.
                val params = handler.parseParams(bundleOf("input" to BrareNiaTransferParams(null, photo(), null)))
                handler.handleRequest(BrareNiaTransferHandler.MSG_RUN_ALL, params, msg)
            }
        }
        // Idles the main looper every 5 ms while the request runs, so progress messages arrive
        // during the work and not only after it.
        while (!future.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // One last idle delivers any message posted just before the request finished.
        shadowOf(Looper.getMainLooper()).idle()

        // future.get() also rethrows any failure of the request.
        assertEquals(3, future.get().matList!!.size)
        // The client hears the module's steps as it reaches them: 0 first, then rising, at least
        // through the first two patch analyses (10 each after the 10 of the patches found).
        assertEquals(0, progress.first())
        // The list equals its sorted copy only if the progress never goes down.
        assertEquals(progress.sorted(), progress)
        assertTrue(progress.last() >= 30)
    }
}
