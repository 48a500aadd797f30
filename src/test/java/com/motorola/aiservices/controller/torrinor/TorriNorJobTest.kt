package com.motorola.aiservices.controller.torrinor

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import androidx.core.os.bundleOf
import app.obfuscation.LoadTask
import com.motorola.aiservices.controller.torrinor.model.TorriNorResult
import com.motorola.aiservices.domain.torrinor.model.SocialMedia
import com.motorola.aiservices.safety.installFeatureModules
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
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

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TorriNorJobTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun <T> offMain(block: suspend () -> T): T =
        Executors.newSingleThreadExecutor().submit<T> { runBlocking { block() } }.get(120, TimeUnit.SECONDS)

    private fun torriNor(): TorriNor = GlobalContext.get().get()

    /** The handler as the Application's Koin registers it (app/di). */
    private fun request(what: Int, extras: Bundle): TorriNorResult = offMain {
        val handler = GlobalContext.get().get<TorriNorHandler>()
        val params = handler.parseParams(extras)
        val reply = handler.buildResponse(params, handler.handleRequest(what, params, Message.obtain()))
        // The reply's class loader is set before reading so the Bundle can unparcel
        // TorriNorResult.
        reply.classLoader = TorriNorResult::class.java.classLoader
        @Suppress("DEPRECATION")
        reply.getParcelable<TorriNorResult>(TorriNorHandler.RESULT_DATA)!!
    }

    /** A portrait screenshot: white, with a dark profile photo and a name beside it. */
    private fun screenshot() = Bitmap.createBitmap(270, 600, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.WHITE)
        // A 25x25 black square, the photo, at x 10–34 and y 100–124.
        for (y in 100 until 125) for (x in 10 until 35) setPixel(x, y, Color.BLACK)
        // A 60x7 black bar, the name, at x 50–109 and y 105–111, level with the square. The test
        // expects these two shapes to become the two word boxes.
        for (y in 105 until 112) for (x in 50 until 110) setPixel(x, y, Color.BLACK)
    }

    @Test
    fun classifiesDetectsAndObfuscatesThroughTheInstalledContentObfuscationModule() {
        // The module is installed before the first request, so every handler call below can use
        // it.
        installFeatureModules(app, "torrinor")
        val image = screenshot()

        val classification = request(TorriNorHandler.MSG_CLASSIFY_SOCIAL_NETWORK, bundleOf("image" to image)).networkClassification!!
        val preDetection = request(TorriNorHandler.MSG_PRE_DETECT_BOUDING_BOXES, bundleOf("image" to image)).networkPreDetection!!
        // Sensitive areas take the image together with the two earlier answers; the second test
        // shows the call fails without them.
        val areas = request(
            TorriNorHandler.MSG_GET_SENSITIVEAREAS,
            bundleOf("image" to image, "classification" to classification, "predetection" to preDetection)
        ).senstiveAreas!!
        val obfuscated = request(TorriNorHandler.MSG_APPLY_CONTENT_OBFUSCATION, bundleOf("image" to image)).bitmap!!
        val legacy = offMain {
            val handler = GlobalContext.get().get<TorriNorLegacyHandler>()
            handler.handleRequest(TorriNorLegacyHandler.MSG_APPLY_CONTENT_OBFUSCATION, handler.parseParams(bundleOf("image" to image)), Message.obtain())
        }
        // the network the module's classifiers name, and the OCR words of the photo and the name
        assertTrue(classification.socialNetworkName in SocialMedia.entries.map { it.name })
        // A network counts as supported exactly when its name is not Unknown.
        assertEquals(classification.socialNetworkName != SocialMedia.Unknown.name, classification.isSupported)
        assertEquals(preDetection.yoloDetections.isNotEmpty(), preDetection.boundingBoxesFound)
        assertEquals(2, areas.wordBoundingBoxes.size)
        assertEquals(areas.sensitiveIcons.size + areas.sensitiveTexts.size, areas.sensitiveIconsAndTexts.size)
        // Obfuscation works at 1080x2400 and hands the image back at its own size.
        assertEquals(listOf(270, 600, 270, 600), listOf(obfuscated.width, obfuscated.height, legacy.width, legacy.height))
        assertTrue(GlobalContext.get().get<LoadTask>(ContentObfuscationQualifier).isLoaded())
    }

    @Test
    fun withoutTheModuleTheImageComesBackUnchangedAndNoNetworkIsNamed() {
        val image = screenshot()
        // Without the module, performTorriNor returns the very Bitmap it was given, as assertSame
        // checks.
        val result = offMain { torriNor().performTorriNor(image) }
        assertSame(image, result)
        val classification = request(TorriNorHandler.MSG_CLASSIFY_SOCIAL_NETWORK, bundleOf("image" to image)).networkClassification!!
        // Without the module, classification reports supported with an empty network name.
        assertEquals(true to "", classification.isSupported to classification.socialNetworkName)
        // Sensitive areas need both earlier answers.
        val error = runCatching { request(TorriNorHandler.MSG_GET_SENSITIVEAREAS, bundleOf("image" to image)) }.exceptionOrNull()
        // No classification or pre-detection extras are passed, so the IllegalArgumentException
        // arrives as the cause of the executor's ExecutionException.
        assertTrue(error?.cause is IllegalArgumentException)
    }
}
