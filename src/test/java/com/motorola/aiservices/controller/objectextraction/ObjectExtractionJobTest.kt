package com.motorola.aiservices.controller.objectextraction

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Message
import androidx.core.os.bundleOf
import com.motorola.aiservices.controller.objectextraction.model.ObjectExtractionParams
import com.motorola.aiservices.controller.objectextraction.model.ObjectExtractionResult
import com.motorola.aiservices.safety.installFeatureModules
import com.motorola.aiservices.vision.grey
import com.motorola.aiservices.testing.offMain
import com.motorola.aiservices.vision.solidBitmap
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
class ObjectExtractionJobTest {
    @After
    fun tearDown() = stopKoin()

    /** The handler as the Application's Koin registers it (app/di ServiceDefinitions). */
    private fun extract(image: Bitmap, binarize: Boolean): ObjectExtractionResult {
        val reply = offMain {
            val handler = GlobalContext.get().get<ObjectExtractionHandler>()
            val params = handler.parseParams(bundleOf("content" to ObjectExtractionParams(image, binarize)))
            handler.buildResponse(params, handler.handleRequest(ObjectExtractionHandler.MSG_RUN_OBJECT_EXTRACTION, params, Message.obtain()))
        }
        @Suppress("DEPRECATION")
        return reply.getParcelable(ObjectExtractionHandler.KEY_RESULT)!!
    }

    /** A bright object over the photo's top half, on a dark ground. */
    private fun photo() = solidBitmap(32, 32, grey(20)).apply {
        for (y in 0 until 16) for (x in 0 until 32) setPixel(x, y, Color.rgb(230, 200, 180))
    }

    @Test
    fun theInstalledModuleMasksTheObjectAndCutsItOut() {
        // Play reports the module installed; ModuleLoader2 loads it by name on the first request.
        installFeatureModules(RuntimeEnvironment.getApplication(), "objectextraction")
        val image = photo()
        fun level(mask: Bitmap, x: Int, y: Int) = Color.red(mask.getPixel(x, y))

        // Binarized: white over the object, black elsewhere; the object keeps its pixels, the rest is transparent.
        val binary = extract(image, binarize = true)
        assertEquals(32 to 32, binary.maskBitmap.width to binary.maskBitmap.height)
        for (y in 0 until 32) for (x in 0 until 32) {
            val inObject = y < 16
            assertEquals(if (inObject) 255 else 0, level(binary.maskBitmap, x, y))
            assertEquals(if (inObject) image.getPixel(x, y) else 0, binary.maskedObjectBitmap.getPixel(x, y) and if (inObject) -1 else 0xFF000000.toInt())
        }

        // Not binarized: the model's likelihood as grey levels, and as the masked object's alpha.
        val soft = extract(image, binarize = false)
        for (y in 0 until 32) for (x in 0 until 32) {
            val value = level(soft.maskBitmap, x, y)
            assertTrue("$value at $x,$y", if (y < 16) value in 129..254 else value in 1..127)
            assertEquals(value, Color.alpha(soft.maskedObjectBitmap.getPixel(x, y)))
        }
    }

    @Test
    fun withoutTheModuleTheRequestFailsInsteadOfWaiting() {
        // The use case's failure reaches the caller through the priority queue.
        val error = runCatching { extract(photo(), binarize = true) }.exceptionOrNull()
        assertTrue("$error", error is IllegalStateException)
    }
}
