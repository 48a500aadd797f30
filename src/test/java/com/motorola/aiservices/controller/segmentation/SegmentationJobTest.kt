/*
 * Runs sky and background segmentation through one handler on small synthetic photos. Before the
 * modules are installed, the photo itself comes back. After "dravefen" and
 * "backgroundsegmentation" are installed and loaded through DynamicConfigStore, black-and-white
 * masks come back. The steps must stay in this order, because the unmasked case is only possible
 * before installation. Here handleRequest takes the code and params only, and the reply Bitmap
 * sits under RESULT_DATA.
 */
package com.motorola.aiservices.controller.segmentation

import android.graphics.Bitmap
import android.graphics.Color
import androidx.core.os.bundleOf
import com.motorola.aiservices.safety.installFeatureModules
import com.motorola.aiservices.vision.grey
import com.motorola.aiservices.testing.offMain
import com.motorola.aiservices.vision.solidBitmap
import dynamicconfig.DynamicConfigStore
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
class SegmentationJobTest {
    @After
    fun tearDown() = stopKoin()

    /** The handler as the Application's Koin registers it (inference/FeatureTypeModels). */
    private fun segment(what: Int, image: Bitmap): Bitmap = offMain {
        val handler = GlobalContext.get().get<SegmentationHandler>()
        val params = handler.parseParams(bundleOf("image" to image))
        @Suppress("DEPRECATION")
        handler.buildResponse(params, handler.handleRequest(what, params)).getParcelable<Bitmap>(SegmentationHandler.RESULT_DATA)!!
    }

    @Test
    fun skyAndBackgroundCodesMaskThroughTheirInstalledModules() {
        // Top half bright sky, bottom half dark ground.
        val landscape = solidBitmap(8, 8, Color.rgb(40, 60, 30))
        // The top four rows are near-white sky; rows 4 to 7 keep the dark ground.
        for (y in 0 until 4) for (x in 0 until 8) landscape.setPixel(x, y, Color.rgb(240, 240, 250))
        // A dark subject in the middle of a bright backdrop.
        val portrait = solidBitmap(8, 8, grey(230))
        // The dark subject is a 4x4 square covering x and y from 2 to 5.
        for (y in 2 until 6) for (x in 2 until 6) portrait.setPixel(x, y, Color.rgb(60, 40, 30))

        // Without the modules the photo comes back.
        assertEquals(Color.rgb(40, 60, 30), segment(SegmentationHandler.MSG_APPLY_SKY_SEGMENTATION, landscape).getPixel(2, 6))

        installFeatureModules(RuntimeEnvironment.getApplication(), "dravefen", "backgroundsegmentation")
        val loader = GlobalContext.get().get<DynamicConfigStore>()
        // load must succeed for both names before the masks can be produced.
        assertTrue(loader.load("dravefen") && loader.load("backgroundsegmentation"))

        val sky = segment(SegmentationHandler.MSG_APPLY_SKY_SEGMENTATION, landscape)
        // In the sky mask, sky at (2, 1) is white and ground at (2, 6) is black.
        assertEquals(listOf(Color.WHITE, Color.BLACK), listOf(sky.getPixel(2, 1), sky.getPixel(2, 6)))
        val background = segment(SegmentationHandler.MSG_APPLY_BKG_SEGMENTATION, portrait)
        // The background mask marks the backdrop at (0, 0) white and the subject at (4, 4) black.
        assertEquals(listOf(Color.WHITE, Color.BLACK), listOf(background.getPixel(0, 0), background.getPixel(4, 4)))
        // Code 3 matches neither segmentation type, so the request fails.
        assertTrue(runCatching { segment(3, landscape) }.exceptionOrNull() is IllegalArgumentException)
    }
}
