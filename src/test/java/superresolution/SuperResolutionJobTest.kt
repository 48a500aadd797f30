package superresolution

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.SharedMemory
import androidx.core.os.bundleOf
import com.motorola.aiservices.safety.installFeatureModules
import dynamicconfig.DynamicConfigStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SuperResolutionJobTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    /** The reply's shared-memory image as the client reads it back into a bitmap. */
    private fun output(reply: Bundle): Bitmap {
        @Suppress("DEPRECATION")
        val memory = reply.getParcelable<SharedMemory>("output_image")!!
        return Bitmap.createBitmap(reply.getInt("output_width"), reply.getInt("output_height"), Bitmap.Config.ARGB_8888)
            .apply { copyPixelsFromBuffer(memory.mapReadOnly()) }
    }

    @Test
    fun handlerRepliesTheModulesUpscaledImageAndWithoutAModuleTheInput() {
        val handler = GlobalContext.get().get<SuperResolutionService>()
        // a new bitmap each request, as each request's bundle brings its own (the handler recycles it):
        // blue, with a red right half on the second tile
        fun image() = Bitmap.createBitmap(80, 2, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.BLUE)
            for (x in 70 until 80) for (y in 0 until 2) setPixel(x, y, Color.RED)
        }
        fun upscale(what: Int = 1): Bundle = runBlocking {
            val params = handler.parseParams(bundleOf("input_image" to image()))
            handler.buildResponse(params!!, handler.handleRequest(what, params)!!)
        }

        val unchanged = output(upscale())
        assertEquals(listOf(80, 2), listOf(unchanged.width, unchanged.height))
        assertEquals(Color.RED, unchanged.getPixel(75, 1))

        installFeatureModules(RuntimeEnvironment.getApplication(), "superresolution")
        assertTrue(GlobalContext.get().get<DynamicConfigStore>().load("superresolution"))
        val upscaled = output(upscale())
        assertEquals(listOf(320, 8), listOf(upscaled.width, upscaled.height))
        // each input pixel becomes a 4x4 block of its own colour, drawn towards its tile's mean
        val red = upscaled.getPixel(301, 6)
        val blue = upscaled.getPixel(10, 2)
        assertTrue(Color.red(red) > Color.blue(red) && Color.blue(blue) > Color.red(blue))
        assertTrue(upscaled.getPixel(270, 0).let { Color.blue(it) > Color.red(it) })

        assertTrue(runCatching { upscale(what = 2) }.exceptionOrNull() is IllegalArgumentException)
    }
}
