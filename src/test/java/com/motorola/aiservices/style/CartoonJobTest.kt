package com.motorola.aiservices.style

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Message
import androidx.core.os.bundleOf
import app.cartoon.mapper.MelneVikParamMapper
import app.cartoon.mapper.MelneVikResultMapper
import app.melnevik.MelneVikProcessor
import app.melnevik.MelneVikRequestHandler
import app.melnevik.mapper.MelneVikConfig
import app.melnevik.mapper.MelneVikSettings
import calvotra.WallpaperClassifier
import com.motorola.aiservices.domain.melnevik.usecase.ApplyMelneVik
import com.motorola.aiservices.melnevik.injection.DynamicInjectionLoader as MelneVikLoader
import com.motorola.aiservices.style.StyleWiring.offMain
import mapper.UseCaseMapper
import melnevik.MelneVikModelAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import app.cartoon.MelneVikProcessor as CartoonModel

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CartoonJobTest {
    private val app = RuntimeEnvironment.getApplication()
    private val loaded = ArrayList<String?>()

    @Before
    fun setUp() {
        StyleWiring.startKoin(app, mapOf("melnevik" to MelneVikLoader), loaded)
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun handler() = MelneVikRequestHandler(
        MelneVikProcessor(
            ApplyMelneVik(
                MelneVikModelAdapter(
                    CartoonModel(GlobalContext.get().get(), StyleWiring.watchdog, UseCaseMapper()),
                    MelneVikParamMapper(), MelneVikResultMapper()
                ),
                StyleWiring.priorityRepository, StyleWiring.queue(), StyleWiring.hardware
            ),
            MelneVikConfig(), MelneVikSettings()
        ),
        WallpaperClassifier(),
        StyleWiring.scope(),
    )

    @Test
    fun cartoonRunsTheMelneVikModelAndTurnsALandscapeImageBack() {
        val input = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply {
            for (y in 0 until 30) for (x in 0 until 40) setPixel(x, y, if (y < 15) Color.rgb(230, 60, 30) else Color.rgb(10, 90, 200))
        }
        val out = offMain {
            val handler = handler()
            val params = handler.parseParams(bundleOf("input_image" to input))
            handler.buildResponse(params, handler.handleRequest(1, params, Message.obtain()))
                .getParcelable<Bitmap>("output_image")!!
        }
        assertEquals(listOf<String?>("melnevik"), loaded)
        // The model's 768x1024 portrait frame, turned back and scaled to the landscape input.
        assertNotSame(input, out)
        assertEquals(40, out.width)
        assertEquals(30, out.height)
    }

    @Test
    fun onlyCodeOneWithAnImageIsServed() {
        val handler = handler()
        assertTrue(runCatching { handler.parseParams(bundleOf()) }.exceptionOrNull() is IllegalArgumentException)
        val params = handler.parseParams(bundleOf("input_image" to Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)))
        assertTrue(runCatching { offMain { handler.handleRequest(2, params, Message.obtain()) } }.exceptionOrNull() is IllegalArgumentException)
    }
}
