package com.motorola.aiservices.controller.imagequality

import android.graphics.Bitmap
import android.os.Message
import androidx.core.os.bundleOf
import app.scheduler.PriorityQueueRouter
import com.motorola.aiservices.controller.imagequality.model.ImageQualityParser
import com.motorola.aiservices.domain.imagequality.usecase.ApplyImageQuality
import com.motorola.aiservices.vision.grey
import com.motorola.aiservices.vision.koin
import com.motorola.aiservices.vision.offMain
import com.motorola.aiservices.vision.scopeHolder
import com.motorola.aiservices.vision.solidBitmap
import com.motorola.aiservices.vision.startVisionKoin
import com.motorola.aiservices.vision.testWatchdog
import imagequality.data.ImageQualityProcessor
import imagequality.impl.ImageQualityModelImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageQualityJobTest {
    @Before
    fun setUp() = startVisionKoin(RuntimeEnvironment.getApplication())

    @After
    fun tearDown() = stopKoin()

    private fun handler() = ImageQualityHandler(
        ImageQualityImpl(
            ApplyImageQuality(
                ImageQualityModelImpl(ImageQualityProcessor(koin.get(), testWatchdog, koin.get())),
                koin.get(), koin.get<PriorityQueueRouter>(), koin.get()
            )
        ),
        ImageQualityParser(),
        scopeHolder(),
    )

    private fun score(handler: ImageQualityHandler, bitmap: Bitmap, what: Int = ImageQualityHandler.MSG_RUN_IMAGE_QUALITY) = offMain {
        val params = handler.parseParams(bundleOf("bitmap" to bitmap))
        handler.buildResponse(params, handler.handleRequest(what, params, Message.obtain()))
            .getFloat(ImageQualityHandler.KEY_RESULT)
    }

    @Test
    fun scoresTheImageThroughTheFeatureModuleClampedToZeroToHundred() {
        val handler = handler()
        // 400x300 is scaled to 512x384 and center-cropped to the model's 320x320 patch.
        val white = score(handler, solidBitmap(400, 300, grey(255)))
        val mid = score(handler, solidBitmap(400, 300, grey(128)))
        val black = score(handler, solidBitmap(300, 400, grey(0)))
        assertEquals(100f, white)
        assertEquals(0f, black)
        assertTrue("mid grey scores $mid", mid > 0f && mid < 100f)
    }

    @Test
    fun rejectsAnotherRequestCodeAndAMissingBitmap() {
        val handler = handler()
        val wrongCode = runCatching { score(handler, solidBitmap(8, 8, grey(9)), what = 2) }.exceptionOrNull()
        assertTrue(wrongCode?.cause is IllegalArgumentException)
        assertTrue(runCatching { handler.parseParams(bundleOf()) }.exceptionOrNull() is IllegalArgumentException)
    }
}
