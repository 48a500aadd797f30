/*
 * Runs AI cropping end to end through the Koin-registered AiCroppingHandler on native graphics,
 * and tests AiCroppingPostProcessor directly on hand-made model outputs. On the handler path a
 * bundle is parsed, the prediction request runs off the main thread, and the reply bundle's
 * KEY_RESULT list holds three boxes: main, portrait and landscape. The post-processor tests show
 * how all-zero crop outputs are rebuilt from the main box, and how boxes outside the image are
 * clamped.
 */
package com.motorola.aiservices.controller.aicropping

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Message
import androidx.core.os.bundleOf
import app.cropping.AiCroppingParams2
import com.motorola.aiservices.aicropping.processing.AiCroppingPostProcessor
import com.motorola.aiservices.controller.aicropping.model.AiCroppingResult
import com.motorola.aiservices.safety.installFeatureModules
import com.motorola.aiservices.testing.offMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AiCroppingJobTest {
    @Before
    fun setUp() = installFeatureModules(RuntimeEnvironment.getApplication(), "aicropping")

    /**
     * Fills the whole bitmap with one grey level, the same value in red, green and blue.
     */
    private fun solidBitmap(width: Int, height: Int, level: Int): Bitmap =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(level, level, level)) }

    /** A grey photo with a green object between left, top, right and bottom. */
    private fun photo(left: Int, top: Int, right: Int, bottom: Int): Bitmap = solidBitmap(120, 90, 200).apply {
        // The ranges are half-open, so photo(10, 10, 40, 35) paints columns 10..39 and rows
        // 10..34, a 30x25 object in the 120x90 image.
        for (y in top until bottom) for (x in left until right) setPixel(x, y, Color.rgb(40, 120, 30))
    }

    @Test
    fun theMainBoxIsAroundThePhotosContentAndTheCropsAreInsideTheImage() {
        // The handler as the Application's Koin registers it (app/di).
        val handler = GlobalContext.get().get<AiCroppingHandler>()
        // Parsing, the request and building the response all happen in one offMain block; only the
        // reply bundle leaves it.
        fun crop(bitmap: Bitmap): List<AiCroppingResult> = offMain {
            val params = handler.parseParams(
                bundleOf("bitmap" to bitmap, "output_width" to 40, "output_height" to 30, "single_page" to true)
            )
            // The output_width of 40 and output_height of 30 set the landscape crop size checked
            // below.
            handler.buildResponse(params, handler.handleRequest(AiCroppingHandler.MSG_RUN_AI_CROPPING_PREDICTION, params, Message.obtain()))
        }.let {
            @Suppress("DEPRECATION")
            it.getParcelableArrayList<AiCroppingResult>(AiCroppingHandler.KEY_RESULT)!!
        }
        // One object sits near the top-left corner and one near the bottom-right, so a box that
        // ignored the content would fail at least one of them.
        for (content in listOf(listOf(10, 10, 40, 35), listOf(70, 50, 110, 85))) {
            val boxes = crop(photo(content[0], content[1], content[2], content[3]))
            assertEquals(3, boxes.size)
            val main = boxes[0].run { listOf(left, top, right, bottom) }
            // Each edge of the main box may be off from the painted rectangle by at most 2 pixels.
            assertTrue("$main", main.zip(content).all { (found, drawn) -> abs(found - drawn) <= 2 })
            // Every box, the derived ones too, lies inside the 120x90 image; right and bottom may
            // equal the width and height.
            boxes.forEach { assertTrue("$it", it.left in 0..120 && it.right in 0..120 && it.top in 0..90 && it.bottom in 0..90) }
            // The landscape crop (40x30), derived from the main box, is around the content's centre.
            assertEquals(listOf(40, 30), boxes[2].run { listOf(right - left, bottom - top) })
            // For the first object the centre is (25, 22), and it must lie within the landscape
            // crop's edges.
            assertTrue("${boxes[2]}", (content[0] + content[2]) / 2 in boxes[2].left..boxes[2].right && (content[1] + content[3]) / 2 in boxes[2].top..boxes[2].bottom)
        }
    }

    @Test
    fun emptyPortraitAndLandscapeCropsAreDerivedFromTheMainBox() {
        val post = AiCroppingPostProcessor()
        val input = AiCroppingParams2(solidBitmap(1000, 800, 0), 300, 400, true, false, false, false)
        // With both crop outputs at zero, the two derived boxes are centred on the main box's
        // centre (200, 300). The third takes the requested 300x400 size, giving 50..350 by
        // 100..500, and the second swaps it to 400x300, giving 0..400 by 150..450.
        val out = post.postProcess(
            mapOf(
                "Identity_2:0" to floatArrayOf(100f, 100f, 300f, 500f),
                "Identity_3:0" to FloatArray(4),
                "Identity_4:0" to FloatArray(4),
            ),
            input
        )
        // The portrait crop is turned about the main box's own centre (200, 300).
        assertEquals(
            listOf(listOf(100, 100, 300, 500), listOf(0, 150, 400, 450), listOf(50, 100, 350, 500)),
            out.map { listOf(it.left, it.top, it.right, it.bottom) }
        )
        // returnedZeros is set on all three results, the main box included, when the crop outputs
        // are zeros.
        assertTrue(out.all { it.returnedZeros })
    }

    @Test
    fun boxesFromTheModelAreClampedToTheImageAndKeptUnflagged() {
        val post = AiCroppingPostProcessor()
        // The image is 200x100, so x is clamped to 0..199 and y to 0..99, as the expected values
        // show.
        val input = AiCroppingParams2(solidBitmap(200, 100, 0), 50, 50, true, false, false, false)
        // The list is main box, portrait (Identity_4), landscape (Identity_3).
        val out = post.postProcess(
            mapOf(
                "Identity_2:0" to floatArrayOf(-5f, 10.7f, 250f, 90f),
                "Identity_3:0" to floatArrayOf(20f, 5f, 60f, 95f),
                "Identity_4:0" to floatArrayOf(10f, 20f, 190f, 300f),
            ),
            input
        )
        // Main (-5, 10.7, 250, 90) becomes (0, 10, 199, 90): the negative left goes to 0, 10.7 is
        // truncated to 10, and 250 goes to width − 1. The portrait's bottom of 300 becomes 99, and
        // the landscape box is already inside the image, so it stays as given.
        assertEquals(
            listOf(listOf(0, 10, 199, 90), listOf(10, 20, 190, 99), listOf(20, 5, 60, 95)),
            out.map { listOf(it.left, it.top, it.right, it.bottom) }
        )
        // Non-zero outputs are only clamped, so no result is flagged.
        assertTrue(out.none { it.returnedZeros })
    }
}
