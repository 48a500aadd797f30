package com.motorola.aiservices.controller.segmentation

import ai.usecase.MisaRoModel
import android.graphics.Bitmap
import android.graphics.Color
import androidx.core.os.bundleOf
import app.dravefen.DraveFenDetector
import app.dravefen.DraveFenProcessor
import app.features2.DraveFenKey
import app.segmentation.BackgroundSegmentationTask
import app.sky.DraveFenTask
import background.BackgroundSegmentationUseCase
import com.motorola.aiservices.controller.segmentation.model.SegmentationParser
import com.motorola.aiservices.vision.aiWatchdog
import com.motorola.aiservices.vision.koin
import com.motorola.aiservices.vision.offMain
import com.motorola.aiservices.vision.scopeHolder
import com.motorola.aiservices.vision.solidBitmap
import com.motorola.aiservices.vision.startVisionKoin
import koinmodules.KoinModuleRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import segmentation.SkySegmentationModel

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SegmentationJobTest {
    /** A sky segmentation module: masks the blue-dominant pixels white, the rest black. */
    class BlueSky : DraveFenDetector {
        override fun isLoaded() = true
        override suspend fun load() {}
        override fun release() {}
        override fun performDraveFen(bitmap: Bitmap): Bitmap {
            val out = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            for (y in 0 until out.height) for (x in 0 until out.width) {
                val p = bitmap.getPixel(x, y)
                out.setPixel(x, y, if (Color.blue(p) > Color.red(p) + 40) Color.WHITE else Color.BLACK)
            }
            return out
        }
    }

    @Before
    fun setUp() = startVisionKoin(RuntimeEnvironment.getApplication(), module {
        single(DraveFenKey) { BlueSky() } bind MisaRoModel::class
    })

    @After
    fun tearDown() = stopKoin()

    private fun segment(what: Int, image: Bitmap): Bitmap = offMain {
        val handler = SegmentationHandler(
            SegmentationImpl(
                DraveFenTask(SkySegmentationModel(DraveFenProcessor(koin.get(), aiWatchdog, koin.get())), koin.get(), koin.get(), koin.get()),
                BackgroundSegmentationUseCase(BackgroundSegmentationTask(koin.get(), aiWatchdog, koin.get()), koin.get(), koin.get(), koin.get()),
            ),
            SegmentationParser(),
            scopeHolder(),
        )
        val params = handler.parseParams(bundleOf("image" to image))
        @Suppress("DEPRECATION")
        handler.buildResponse(params, handler.handleRequest(what, params)).getParcelable<Bitmap>(SegmentationHandler.RESULT_DATA)!!
    }

    @Test
    fun skyCodeRunsTheSkyModuleAndBackgroundCodeWithoutItsModuleGivesTheImageBack() {
        koin.get<KoinModuleRegistry>().loadModule(DraveFenKey)
        // Top half sky blue, bottom half brown ground.
        val photo = solidBitmap(8, 8, Color.rgb(120, 80, 40))
        for (y in 0 until 4) for (x in 0 until 8) photo.setPixel(x, y, Color.rgb(90, 150, 230))

        val sky = segment(SegmentationHandler.MSG_APPLY_SKY_SEGMENTATION, photo)
        assertEquals(Color.WHITE, sky.getPixel(2, 1))
        assertEquals(Color.BLACK, sky.getPixel(2, 6))

        val background = segment(SegmentationHandler.MSG_APPLY_BKG_SEGMENTATION, photo)
        assertEquals(Color.rgb(120, 80, 40), background.getPixel(2, 6))
        assertTrue(runCatching { segment(3, photo) }.exceptionOrNull()?.cause is IllegalArgumentException)
    }
}
