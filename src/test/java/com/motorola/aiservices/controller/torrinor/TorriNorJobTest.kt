package com.motorola.aiservices.controller.torrinor

import ai.model.load.AiModel
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.os.Bundle
import android.os.Message
import androidx.core.os.bundleOf
import app.obfuscation.LoadTask
import app.obfuscation.ModelLoadAction
import app.obfuscation.SensitiveAreas
import app.obfuscation.SocialNetworkClassification
import app.obfuscation.SocialNetworkPreDetection
import app.obfuscation.YoloDetection
import com.motorola.aiservices.controller.torrinor.model.DetectionType
import com.motorola.aiservices.controller.torrinor.model.TorriNorResult
import org.koin.core.context.loadKoinModules
import kotlinx.coroutines.runBlocking
import module.registry.ModuleLoader2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import qualifiers.ContentObfuscationQualifier
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TorriNorJobTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * A content obfuscation module: a screenshot whose top-left pixel is blue is a supported network;
     * its name box is the top tenth of the image, and obfuscation blacks that box out.
     */
    class FakeModule : LoadTask {
        var loaded = false
        override fun isLoaded() = loaded
        override suspend fun load() { loaded = true }
        override fun release() { loaded = false }
        override suspend fun classifySocialNetwork(bitmap: Bitmap) =
            if (bitmap.getPixel(0, 0) == Color.BLUE) SocialNetworkClassification(true, "X") else SocialNetworkClassification(false, "Unknown")
        override suspend fun preDetectBoundingBoxes(bitmap: Bitmap) = SocialNetworkPreDetection(
            true, listOf(YoloDetection(RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height / 10f), ModelLoadAction.Name))
        )
        override suspend fun getSensitiveAreas(bitmap: Bitmap, classification: SocialNetworkClassification, preDetection: SocialNetworkPreDetection) =
            preDetection.yoloDetections.map { it.boundingBox }.let { SensitiveAreas(emptyList(), it, it, emptyList()) }
        override suspend fun obfuscateImage(bitmap: Bitmap): Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true).also { out ->
            for (y in 0 until bitmap.height / 10) for (x in 0 until bitmap.width) out.setPixel(x, y, Color.BLACK)
        }
    }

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
        reply.classLoader = TorriNorResult::class.java.classLoader
        @Suppress("DEPRECATION")
        reply.getParcelable<TorriNorResult>(TorriNorHandler.RESULT_DATA)!!
    }

    private fun screenshot() = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }

    @Test
    fun classifiesDetectsAndObfuscatesThroughTheContentObfuscationModule() {
        val fake = FakeModule()
        loadKoinModules(module { single<LoadTask>(ContentObfuscationQualifier) { fake } bind AiModel::class })
        GlobalContext.get().get<ModuleLoader2>().registerModule(ContentObfuscationQualifier)
        val image = screenshot()

        val classification = request(TorriNorHandler.MSG_CLASSIFY_SOCIAL_NETWORK, bundleOf("image" to image)).networkClassification!!
        assertEquals(true to "X", classification.isSupported to classification.socialNetworkName)
        val preDetection = request(TorriNorHandler.MSG_PRE_DETECT_BOUDING_BOXES, bundleOf("image" to image)).networkPreDetection!!
        assertEquals(DetectionType.Name, preDetection.yoloDetections.single().detectionType)

        val areas = request(
            TorriNorHandler.MSG_GET_SENSITIVEAREAS,
            bundleOf("image" to image, "classification" to classification, "predetection" to preDetection)
        ).senstiveAreas!!
        assertEquals(listOf(RectF(0f, 0f, 100f, 20f)), areas.sensitiveTexts)

        val obfuscated = request(TorriNorHandler.MSG_APPLY_CONTENT_OBFUSCATION, bundleOf("image" to image)).bitmap!!
        assertEquals(Color.BLACK, obfuscated.getPixel(50, 10))
        assertEquals(Color.BLUE, obfuscated.getPixel(50, 100))
        assertTrue(fake.loaded)

        // CONTENT_OBFUSCATION (legacy): the same obfuscation, the bitmap alone in and out.
        val legacy = offMain {
            val handler = GlobalContext.get().get<TorriNorLegacyHandler>()
            handler.handleRequest(TorriNorLegacyHandler.MSG_APPLY_CONTENT_OBFUSCATION, handler.parseParams(bundleOf("image" to image)), Message.obtain())
        }
        assertEquals(Color.BLACK, legacy.getPixel(0, 0))
    }

    @Test
    fun withoutTheModuleTheImageComesBackUnchangedAndNoNetworkIsNamed() {
        val image = screenshot()
        val result = offMain { torriNor().performTorriNor(image) }
        assertSame(image, result)
        val classification = request(TorriNorHandler.MSG_CLASSIFY_SOCIAL_NETWORK, bundleOf("image" to image)).networkClassification!!
        assertEquals(true to "", classification.isSupported to classification.socialNetworkName)
        // Sensitive areas need both earlier answers.
        val error = runCatching { request(TorriNorHandler.MSG_GET_SENSITIVEAREAS, bundleOf("image" to image)) }.exceptionOrNull()
        assertTrue(error?.cause is IllegalArgumentException)
    }
}
