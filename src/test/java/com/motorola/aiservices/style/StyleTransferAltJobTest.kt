package com.motorola.aiservices.style

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Message
import androidx.core.os.bundleOf
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.safety.installFeatureModules
import com.motorola.aiservices.testing.offMain
import norvelin.NorveLinHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StyleTransferAltJobTest {
    @Before
    fun setUp() = installFeatureModules(RuntimeEnvironment.getApplication(), "bradabex", "ixnolix", "seldetec")

    /** The handler as the Application's Koin registers it (app/di). */
    private fun handler() = GlobalContext.get().get<NorveLinHandler>()

    private fun image() = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).apply {
        for (y in 0 until 16) for (x in 0 until 16) setPixel(x, y, if (x < 8) Color.rgb(200, 40, 40) else Color.rgb(20, 20, 120))
    }

    private fun style(what: Int, definitionType: Int, input: Bitmap): Bitmap = offMain {
        val handler = handler()
        val params = handler.parseParams(bundleOf("content_image" to input, "definition_type" to definitionType))
        handler.buildResponse(params, handler.handleRequest(what, params, Message.obtain()))
            .getParcelable<Bitmap>("result")!!
    }

    @Test
    fun aiSepiaRunsTheBradaBexModelAtTheImageSize() {
        val input = image()
        val out = style(4, 1, input)
        // The model's image (the input comes back only when pre-processing or inference fails),
        // scaled back from the model's 8x8 to the image's size.
        assertNotSame(input, out)
        assertEquals(16, out.width)
        assertEquals(16, out.height)
    }

    @Test
    fun bwRegularRunsTheIxnoLixModelAsAGreyImage() {
        val input = image()
        val out = style(5, 1, input)
        assertNotSame(input, out)
        assertEquals(16, out.width)
        val c = out.getPixel(3, 3)
        assertEquals(Color.red(c), Color.blue(c))
    }

    @Test
    fun bwArtRunsTheSeldeTecModelOnThePaddedFrameAndCropsItBack() {
        val input = image()
        val out = style(6, 1, input)
        // The image is padded into the model's 576x1024 frame; the padding is cropped from the
        // model's output and the rest scaled back to the image's size.
        assertNotSame(input, out)
        assertEquals(16, out.width)
        assertEquals(16, out.height)
    }

    @Test
    fun codesOutsideFourToSixAreRefused() {
        val handler = handler()
        assertEquals(AiUseCase.BW_ART, handler.resolveUseCase(6))
        assertTrue(runCatching { handler.resolveUseCase(1) }.exceptionOrNull() is IllegalArgumentException)
        assertTrue(runCatching { handler.parseParams(bundleOf("definition_type" to 1)) }.exceptionOrNull() is IllegalArgumentException)
    }
}
