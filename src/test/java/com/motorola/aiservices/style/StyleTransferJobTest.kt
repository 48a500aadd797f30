package com.motorola.aiservices.style

import ai.usecase.ConfigMapper
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Message
import androidx.core.os.bundleOf
import app.dramevio.MisaRoMapper
import app.dramevio.MisaRoResultMapper
import app.ixveria.MisaRoModelImpl
import app.ixveria.MisaRoProcessor
import app.ixveria.mapper.MisaRoParamsMapper
import app.ixveria.mapper.MisaRoResultMapper as ModelResultMapper
import app.misaro.MisaRoExecutor
import app.misaro.MisaRoHandler
import app.velmetro.MisaRoOptions
import com.motorola.aiservices.domain.misaro.usecase.GetMisaRoModelOptions
import com.motorola.aiservices.domain.misaro.usecase.PerformBackgroundMisaRo
import com.motorola.aiservices.domain.misaro.usecase.PerformForegroundMisaRo
import com.motorola.aiservices.domain.misaro.usecase.PerformMisaRo
import com.motorola.aiservices.misaro.injection.DynamicInjectionLoader as MisaRoLoader
import com.motorola.aiservices.style.StyleWiring.offMain
import config.ConfigStore
import mapper.UseCaseMapper
import misaro.data.MisaRoRepositoryImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StyleTransferJobTest {
    private val app = RuntimeEnvironment.getApplication()
    private val loaded = ArrayList<String?>()

    @Before
    fun setUp() {
        StyleWiring.startKoin(app, mapOf("misaro" to MisaRoLoader), loaded)
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun handler(): MisaRoHandler {
        val model = MisaRoModelImpl(
            MisaRoProcessor(GlobalContext.get().get(), StyleWiring.watchdog, UseCaseMapper()),
            MisaRoParamsMapper(),
            ModelResultMapper()
        )
        return MisaRoHandler(
            MisaRoExecutor(
                PerformMisaRo(model, StyleWiring.priorityRepository, StyleWiring.queue(), StyleWiring.hardware),
                PerformBackgroundMisaRo(model),
                PerformForegroundMisaRo(model),
                MisaRoMapper,
                MisaRoResultMapper(),
            ),
            MisaRoOptions(GetMisaRoModelOptions(MisaRoRepositoryImpl(ConfigStore(), ConfigMapper()))),
            StyleWiring.scope(),
        )
    }

    private fun image(w: Int, h: Int, color: Int) = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    private fun style(what: Int, content: Bitmap): android.os.Bundle = offMain {
        val handler = handler()
        val params = handler.parseParams(bundleOf("content_image" to content, "reference_image" to image(8, 8, Color.BLUE)))
        handler.buildResponse(params, handler.handleRequest(what, params, Message.obtain()))
    }

    /** The model's 576x1080 frame, cropped back to the content's aspect: 20x30 -> 576x864. */
    @Test
    fun wholeImageRunsTheMisaRoModelAtTheContentAspect() {
        val reply = style(1, image(20, 30, Color.RED))
        assertEquals(listOf<String?>("misaro"), loaded)
        assertEquals("model_1", reply.getString("model_type"))
        val out = reply.getParcelable<Bitmap>("result")!!
        assertEquals(576, out.width)
        assertEquals(864, out.height)
    }

    /** Background (2) and foreground (3) run the same model; a landscape image is turned and turned back. */
    @Test
    fun backgroundAndForegroundKeepALandscapeImageLandscape() {
        for (what in listOf(2, 3)) {
            val out = style(what, image(30, 20, Color.GREEN)).getParcelable<Bitmap>("result")!!
            assertEquals(864, out.width)
            assertEquals(576, out.height)
        }
    }

    @Test
    fun unknownModelTypeAndOtherCodesAreRefused() {
        val handler = handler()
        val content = image(4, 4, Color.RED)
        assertTrue(runCatching { handler.parseParams(bundleOf("content_image" to content, "reference_image" to content, "model_type" to "nope")) }
            .exceptionOrNull() is IllegalArgumentException)
        assertTrue(runCatching { handler.parseParams(bundleOf("content_image" to content)) }.exceptionOrNull() is IllegalArgumentException)
        val params = handler.parseParams(bundleOf("content_image" to content, "reference_image" to content))
        assertTrue(runCatching { offMain { handler.handleRequest(4, params, Message.obtain()) } }.exceptionOrNull() is IllegalArgumentException)
    }
}
