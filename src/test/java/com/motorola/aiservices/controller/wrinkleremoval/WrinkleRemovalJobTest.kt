/*
 * Runs the wrinkle removal handler on an 8x8 light grey image crossed by one dark row, first
 * without the feature module and then after installing and loading it. retouch() passes the image
 * through parseParams, handleRequest and buildResponse and reads the Bitmap back from RESULT_DATA.
 */
package com.motorola.aiservices.controller.wrinkleremoval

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
class WrinkleRemovalJobTest {
    @After
    fun tearDown() = stopKoin()

    /** The handler as the Application's Koin registers it (inference/FeatureTypeModels). */
    private fun retouch(image: Bitmap): Bitmap = offMain {
        val handler = GlobalContext.get().get<WrinkleRemovalHandler>()
        val params = handler.parseParams(bundleOf("image" to image))
        @Suppress("DEPRECATION")
        handler.buildResponse(params, handler.handleRequest(WrinkleRemovalHandler.MSG_APPLY_WRINKLE_REMOVAL, params))
            .getParcelable<Bitmap>(WrinkleRemovalHandler.RESULT_DATA)!!
    }

    @Test
    fun theInstalledModuleLiftsAThinDarkLineAndWithoutItTheImageComesBackUnchanged() {
        val face = solidBitmap(8, 8, grey(200))
        for (x in 0 until 8) face.setPixel(x, 4, grey(60))
        // Before the module is installed, the dark row comes back at grey(60).
        assertEquals(grey(60), retouch(face).getPixel(3, 4))

        // Play reports the module installed; the program loads it by name, as on an install's success.
        installFeatureModules(RuntimeEnvironment.getApplication(), "wrinkleremoval")
        // load returns true for the installed module's name, after which the handler uses it.
        assertTrue(GlobalContext.get().get<DynamicConfigStore>().load("wrinkleremoval"))
        // The unchanged row would sum to 8 * 60 = 480 in red. The check below needs more than 488,
        // an average above 61 per pixel.
        val retouched = retouch(face)
        assertEquals(8 to 8, retouched.width to retouched.height)
        // The module's model pulls the line towards the skin around it.
        assertTrue((0 until 8).sumOf { Color.red(retouched.getPixel(it, 4)) } > 8 * 60 + 8)
    }
}
