package com.motorola.aiservices.torrinor

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.os.Bundle
import android.os.Message
import androidx.core.os.bundleOf
import app.obfuscation.LoadTask
import com.motorola.aiservices.controller.torrinor.TorriNorHandler
import com.motorola.aiservices.controller.torrinor.model.DetectionType
import com.motorola.aiservices.controller.torrinor.model.SocialNetworkClassification
import com.motorola.aiservices.controller.torrinor.model.SocialNetworkPreDetection
import com.motorola.aiservices.controller.torrinor.model.TorriNorResult
import com.motorola.aiservices.controller.torrinor.model.YoloDetection
import com.motorola.aiservices.domain.torrinor.model.SocialMedia
import com.motorola.aiservices.safety.installFeatureModules
import com.motorola.aiservices.torrinor.ml.Obfuscator
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import qualifiers.ContentObfuscationQualifier
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * CONTENT_OBFUSCATION_NEW through the content obfuscation module itself (torrinor: classifiers and
 * detector on the TFLite stand-in and placeholder models, OCR on the ML Kit stand-in, OpenCV).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ContentObfuscationModuleTest {
    /**
     * The Robolectric application that each test passes to installFeatureModules.
     */
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Ends the global Koin container this test used, so the next test's GlobalContext lookups
        // do not reach this one's instances.
        stopKoin()
    }

    /**
     * Runs one request on a new single-thread executor and waits up to 120 s for it. A timeout
     * throws TimeoutException, and a failure in the handler arrives wrapped in ExecutionException.
     * The three handler calls run in order: parse the extras, handle the message code, then build
     * the reply bundle from the params and the outcome.
     */
    private fun request(what: Int, extras: Bundle): TorriNorResult =
        Executors.newSingleThreadExecutor().submit<TorriNorResult> {
            // runBlocking lets the handler's suspending calls run on the executor thread, not on
            // the test thread.
            runBlocking {
                val handler = GlobalContext.get().get<TorriNorHandler>()
                val params = handler.parseParams(extras)
                val reply = handler.buildResponse(params, handler.handleRequest(what, params, Message.obtain()))
                // Lets the bundle find TorriNorResult if it has to unparcel its contents.
                reply.classLoader = TorriNorResult::class.java.classLoader
                // The untyped getParcelable is deprecated, and the suppression covers only this
                // expression; the !! fails the test when the reply holds no result.
                @Suppress("DEPRECATION")
                reply.getParcelable<TorriNorResult>(TorriNorHandler.RESULT_DATA)!!
            }
        }.get(120, TimeUnit.SECONDS)

    /**
     * Paints the half-open pixel rectangle [left, right) × [top, bottom) black by writing a filled
     * array whose stride is its width w. For example, fill(40, 400, 140, 500) writes 100 × 100
     * pixels: columns 40 to 139 and rows 400 to 499. right must exceed left and the rectangle must
     * lie inside the bitmap, or setPixels throws.
     */
    private fun Bitmap.fill(left: Int, top: Int, right: Int, bottom: Int) {
        val w = right - left
        setPixels(IntArray(w * (bottom - top)) { Color.BLACK }, 0, w, left, top, w, bottom - top)
    }

    /**
     * Turns pixel edges into fractions of the 1080 × 2400 screenshot, the form the detections and
     * results use. For example, box(40, 400, 140, 500) is about (0.037, 0.167, 0.130, 0.208).
     */
    private fun box(left: Int, top: Int, right: Int, bottom: Int) =
        RectF(left / 1080f, top / 2400f, right / 1080f, bottom / 2400f)

    /**
     * True when all four edges differ by less than 0.003, which is about 3 px across the width and
     * 7 px down the height.
     */
    private fun near(expected: RectF, actual: RectF) =
        listOf(expected.left - actual.left, expected.top - actual.top, expected.right - actual.right, expected.bottom - actual.bottom)
            .all { abs(it) < 0.003f }

    @Test
    fun sensitiveAreasKeepThePhotoAndTheNamesBesideItOnly() {
        // Sets up the torrinor feature before the handler is looked up in Koin.
        installFeatureModules(app, "torrinor")
        // A post: a profile photo with the author's name beside it, and further down a second name.
        val screenshot = Bitmap.createBitmap(1080, 2400, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.WHITE)
            // The profile photo, a black square of 100 × 100 px.
            fill(40, 400, 140, 500)
            // The author's name as two words on one line, 20 px apart.
            fill(200, 420, 320, 450); fill(340, 420, 420, 450)
            // The second name, a single word about 700 px below the photo.
            fill(200, 1210, 400, 1240)
        }
        // The photo detection matches the painted square exactly. The name detection leaves 10 px
        // around its words: 200 to 430 across and 410 to 460 down, against the painted 200 to 420
        // and 420 to 450.
        val photo = box(40, 400, 140, 500)
        val name = box(200, 410, 430, 460)
        // Three detections: the photo, the name beside it, and the name far below it, which the
        // assertions expect to be dropped.
        val preDetection = SocialNetworkPreDetection(
            true,
            listOf(
                YoloDetection(photo, DetectionType.Photo),
                YoloDetection(name, DetectionType.Name),
                YoloDetection(box(200, 1200, 410, 1250), DetectionType.Name)
            )
        )
        // Asks only for the sensitive areas, passing a Facebook classification and the
        // pre-detection above along with the screenshot; the !! fails if the result carries none.
        val areas = request(
            TorriNorHandler.MSG_GET_SENSITIVEAREAS,
            bundleOf(
                "image" to screenshot,
                "classification" to SocialNetworkClassification(true, SocialMedia.Facebook.name),
                "predetection" to preDetection
            )
        ).senstiveAreas!!

        // The photo is blurred at 80 % of its width.
        assertTrue(near(box(40, 400, 120, 500), areas.sensitiveIcons.single()))
        // The name beside it is kept, with the words OCR finds in its line (widened by the margins);
        // the name far below the photo is not.
        assertTrue(areas.sensitiveTexts.any { near(name, it) })
        // The widened line box runs 167 to 486 across and 392 to 516 down, larger than the painted
        // words at 200 to 420 and 420 to 450.
        assertTrue(areas.sensitiveTexts.any { near(box(167, 392, 486, 516), it) })
        // 0.3 of 2400 is row 720, so every kept text box lies above it and the name at row 1210 is
        // not among them.
        assertTrue(areas.sensitiveTexts.all { it.bottom < 0.3f })
        // The combined list holds exactly as many boxes as the icons and texts together.
        assertEquals(areas.sensitiveIcons.size + areas.sensitiveTexts.size, areas.sensitiveIconsAndTexts.size)
        // Every OCR word box is reported: the photo, the first name's two words as one, the second name.
        assertEquals(3, areas.wordBoundingBoxes.size)
        // After the request, the module's load task in the Koin container must report itself
        // loaded.
        assertTrue(GlobalContext.get().get<LoadTask>(ContentObfuscationQualifier).isLoaded())
    }

    @Test
    fun screenshotsAreClassifiedAndObfuscatedAtTheirOwnSize() {
        installFeatureModules(app, "torrinor")
        // Half of 1080 × 2400, keeping the portrait shape, with one black 50 px square.
        val portrait = Bitmap.createBitmap(540, 1200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE); fill(20, 200, 70, 250) }
        val classification = request(TorriNorHandler.MSG_CLASSIFY_SOCIAL_NETWORK, bundleOf("image" to portrait)).networkClassification!!
        // Whatever name the classifier picks must be one of the SocialMedia entries, and the
        // result is unsupported exactly when that name is Unknown.
        assertTrue(classification.socialNetworkName in SocialMedia.entries.map { it.name })
        assertEquals(classification.socialNetworkName != SocialMedia.Unknown.name, classification.isSupported)

        // Landscape screenshots are no social network.
        val landscape = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)
        val none = request(TorriNorHandler.MSG_CLASSIFY_SOCIAL_NETWORK, bundleOf("image" to landscape)).networkClassification!!
        // The two fields are compared as one pair, so a failure shows both.
        assertEquals(false to "Unknown", none.isSupported to none.socialNetworkName)

        val obfuscated = request(TorriNorHandler.MSG_APPLY_CONTENT_OBFUSCATION, bundleOf("image" to portrait)).bitmap!!
        assertEquals(540 to 1200, obfuscated.width to obfuscated.height)
    }

    @Test
    fun theDetectorFindsEachPostWhereItIsAndObfuscationChangesOnlyThatBox() {
        installFeatureModules(app, "torrinor")
        // Two screenshots, each a profile photo with a name beside it: high on the left, low on the right.
        val posts = listOf(intArrayOf(60, 300, 200, 440, 240, 340, 500, 380), intArrayOf(500, 1500, 700, 1700, 740, 1560, 1000, 1600))
        val found = posts.map { p ->
            val screenshot = Bitmap.createBitmap(1080, 2400, Bitmap.Config.ARGB_8888).apply {
                eraseColor(Color.WHITE)
                fill(p[0], p[1], p[2], p[3]); fill(p[4], p[5], p[6], p[7])
            }
            // single fails unless exactly one detection comes back.
            val detection = request(TorriNorHandler.MSG_PRE_DETECT_BOUDING_BOXES, bundleOf("image" to screenshot))
                .networkPreDetection!!.yoloDetections.single()
            // One photo detection around the whole post.
            assertTrue("$detection", near(box(p[0], p[1], p[6], p[3]), detection.boundingBox))
            assertEquals(DetectionType.Photo, detection.detectionType)

            val obfuscated = request(TorriNorHandler.MSG_APPLY_CONTENT_OBFUSCATION, bundleOf("image" to screenshot)).bitmap!!
            // Both bitmaps are read whole with row stride 1080, so index i is pixel (i % 1080, i /
            // 1080).
            val before = IntArray(1080 * 2400).also { screenshot.getPixels(it, 0, 1080, 0, 0, 1080, 2400) }
            val after = IntArray(1080 * 2400).also { obfuscated.getPixels(it, 0, 1080, 0, 0, 1080, 2400) }
            val changed = before.indices.filter { before[it] != after[it] }
            assertTrue(changed.isNotEmpty())
            // The blur takes the box in whole pixels (truncated).
            val blurred = RectF(detection.boundingBox).apply { inset(-1 / 1080f, -1 / 2400f) }
            // it / 1080 is the row; dividing it by 2400f gives the same kind of fraction as the
            // box.
            assertTrue(changed.all { blurred.contains(it % 1080 / 1080f, it / 1080 / 2400f) })
            detection.boundingBox
        }
        // The two posts sit in different places, so the detector must not return one fixed box for
        // both.
        assertNotEquals(found[0], found[1])
    }

    @Test
    fun blurCropBlursInsideTheFrameOnly() {
        val obfuscator = Obfuscator().apply { load() }
        val image = Bitmap.createBitmap(1080, 2400, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.WHITE)
            // The left half, columns 0 to 539, is black and the right half is white.
            fill(0, 0, 540, 2400)
        }
        // One box across the black/white edge, one at the left border (skipped), one of 3 px (skipped).
        val out = obfuscator.blurCrop(image, listOf(box(500, 100, 580, 200), box(0, 300, 100, 400), box(530, 500, 533, 600)))
        // (538, 150) is black and lies inside the first box, 500..580 × 100..200, 2 px from the
        // white half, so the blur must lighten it.
        assertNotEquals(Color.BLACK, out.getPixel(538, 150))
        // Row 50 is above every box, so the black there stays untouched.
        assertEquals(Color.BLACK, out.getPixel(538, 50))
        // Column 538 lies just right of the 3 px box at columns 530..533, and its pixel must stay
        // black.
        assertEquals(Color.BLACK, out.getPixel(538, 550))
        // Far right of the first box and on the white half, so it stays white.
        assertEquals(Color.WHITE, out.getPixel(1000, 150))
    }
}
