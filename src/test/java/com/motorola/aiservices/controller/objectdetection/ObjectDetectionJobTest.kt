/*
 * Checks object detection end to end through the installed module, and also checks the static row
 * decoder on its own. tearDown stops Koin, so each test starts with a fresh context. The first
 * test installs "objectdetection" before its first request, because the handler is resolved inside
 * detect. The reply's ObjectDetectionResult is unpacked to its list of rectangles.
 */
package com.motorola.aiservices.controller.objectdetection

import android.graphics.Rect
import android.os.Message
import androidx.core.os.bundleOf
import com.motorola.aiservices.controller.objectdetection.model.ObjectDetectionResult
import com.motorola.aiservices.objectdetection.ObjectDetectionSourceImpl
import com.motorola.aiservices.safety.installFeatureModules
import com.motorola.aiservices.vision.grey
import com.motorola.aiservices.testing.offMain
import com.motorola.aiservices.vision.solidBitmap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ObjectDetectionJobTest {
    @After
    fun tearDown() = stopKoin()

    /** The handler as the Application's Koin registers it (app/di ServiceDefinitions). */
    private fun detect(image: android.graphics.Bitmap): List<Rect> {
        val reply = offMain {
            // The handler is resolved inside the background block, so it comes from whatever
            // context is current after installFeatureModules.
            val handler = GlobalContext.get().get<ObjectDetectionHandler>()
            val params = handler.parseParams(bundleOf("content" to image))
            handler.buildResponse(params, handler.handleRequest(ObjectDetectionHandler.MSG_RUN_OBJECT_DETECTION, params, Message.obtain()))
        }
        @Suppress("DEPRECATION")
        return reply.getParcelable<ObjectDetectionResult>(ObjectDetectionHandler.KEY_RESULT)!!.result
    }

    @Test
    fun theInstalledModuleAnswersOneRectangleAroundTheObjectWhereverItIs() {
        // Play reports the module installed; ModuleLoader2 loads it by name on the first request.
        installFeatureModules(RuntimeEnvironment.getApplication(), "objectdetection")
        // A uniform dark image contains no object, so the list is empty.
        assertEquals(emptyList<Rect>(), detect(solidBitmap(64, 64, grey(20))))
        // The two cases change both the photo width (64, then 128) and where the box sits (near
        // the left edge, then near the right), so the rectangle must follow the object.
        for ((width, box) in listOf(64 to Rect(4, 20, 20, 40), 128 to Rect(96, 40, 120, 56))) {
            val photo = solidBitmap(width, 64, grey(20))
            // Rect right and bottom are exclusive, so Rect(4, 20, 20, 40) paints 16x20 bright
            // pixels, exactly the box that is expected back.
            for (y in box.top until box.bottom) for (x in box.left until box.right) photo.setPixel(x, y, grey(230))
            assertEquals(listOf(box), detect(photo))
        }
    }

    @Test
    fun rowsDecodeAsCentredBoxesScaledToThePhotoAndKeptInsideIt() {
        // score, centre y, centre x, height, width
        val rows = floatArrayOf(
            0.9f, 0.5f, 0.25f, 0.2f, 0.5f,
            0.4f, 0.5f, 0.5f, 0.5f, 0.5f,
            0.8f, 0.9f, 0.1f, 0.4f, 0.4f,
        )
        // The photo is 100 wide and 200 high. Row 1 gives centre (25, 100) and size 50x40, so
        // Rect(0, 80, 50, 120). Row 2, scoring 0.4, is dropped. Row 3 gives centre (10, 180) and
        // size 40x80, so left -10 and bottom 220, which are clamped to 0 and 200.
        assertEquals(
            listOf(Rect(0, 80, 50, 120), Rect(0, 140, 30, 200)),
            ObjectDetectionSourceImpl.decode(rows, 100, 200)
        )
    }
}
