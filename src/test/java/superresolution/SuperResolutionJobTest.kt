package superresolution

import ai.usecase.MisaRoModel
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.SharedMemory
import androidx.core.os.bundleOf
import app.features2.SuperResolutionKey
import koinmodules.KoinModuleRegistry
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import superresolution3.SuperResolutionModel

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SuperResolutionJobTest {
    /** A super resolution module: doubles each side, repeating every pixel. */
    class Doubler : SuperResolutionModel {
        override fun isLoaded() = true
        override suspend fun load() {}
        override fun release() {}
        override fun applySuperResolution(bitmap: Bitmap): Bitmap =
            Bitmap.createScaledBitmap(bitmap, bitmap.width * 2, bitmap.height * 2, false)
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
        // a new bitmap each request, as each request's bundle brings its own (the handler recycles it)
        fun image() = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.BLUE)
            setPixel(2, 1, Color.RED)
        }
        fun upscale(what: Int = 1): Bundle = runBlocking {
            val params = handler.parseParams(bundleOf("input_image" to image()))
            handler.buildResponse(params!!, handler.handleRequest(what, params)!!)
        }

        val unchanged = output(upscale())
        assertEquals(listOf(3, 2), listOf(unchanged.width, unchanged.height))
        assertEquals(Color.RED, unchanged.getPixel(2, 1))

        loadKoinModules(module { single(SuperResolutionKey) { Doubler() } bind MisaRoModel::class })
        GlobalContext.get().get<KoinModuleRegistry>().loadModule(SuperResolutionKey)
        val doubled = output(upscale())
        assertEquals(listOf(6, 4), listOf(doubled.width, doubled.height))
        assertEquals(listOf(Color.RED, Color.BLUE), listOf(doubled.getPixel(5, 2), doubled.getPixel(3, 2)))

        assertTrue(runCatching { upscale(what = 2) }.exceptionOrNull() is IllegalArgumentException)
    }
}
