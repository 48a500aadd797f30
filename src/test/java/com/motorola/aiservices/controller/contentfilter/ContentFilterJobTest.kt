package com.motorola.aiservices.controller.contentfilter

import ai.usecase.MisaRoModel
import android.os.Bundle
import androidx.core.os.bundleOf
import app.contentfilter.ContentFilterEngine
import app.contentfilter.ContentFilterResult2
import app.contentfilter.ContentType
import app.features2.ContentFilterKey
import org.koin.core.context.loadKoinModules
import koinmodules.KoinModuleRegistry
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ContentFilterJobTest {
    /** A content filter module: flags a text whose chunks name a drug. */
    class KeywordEngine : ContentFilterEngine {
        var loaded = false
        val chunks = ArrayList<String>()
        override fun isLoaded() = loaded
        override suspend fun load() { loaded = true }
        override fun release() { loaded = false }
        override fun runContentFilterClassification(data: String, chunkSize: Int): ContentFilterResult2 {
            chunks.addAll(data.chunked(chunkSize))
            val drugs = chunks.any { it.contains("cocaine") }
            return ContentFilterResult2(if (drugs) ContentType.DRUGS else ContentType.APPROPRIATE)
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun classify(content: String, chunkSize: Int): Int =
        Executors.newSingleThreadExecutor().submit<Int> {
            runBlocking {
                // the handler as the Application's Koin registers it (inference/FeatureTypeModels)
                val handler = GlobalContext.get().get<ContentFilterHandler>()
                val params = handler.parseParams(bundleOf("content" to content, "chunk_size" to chunkSize))
                val reply: Bundle = handler.buildResponse(params, handler.handleRequest(ContentFilterHandler.MSG_RUN_CONTENT_FILTER_CLASSIFICATION, params))
                reply.getInt(ContentFilterHandler.KEY_RESULT)
            }
        }.get(120, TimeUnit.SECONDS)

    @Test
    fun classifiesTextThroughTheLoadedContentFilterModule() {
        val engine = KeywordEngine()
        loadKoinModules(module { single(ContentFilterKey) { engine } bind MisaRoModel::class })
        GlobalContext.get().get<KoinModuleRegistry>().loadModule(ContentFilterKey)

        assertEquals(3, classify("buy cocaine here", 16))
        assertTrue(engine.loaded)
        assertEquals(listOf("buy cocaine here"), engine.chunks)
    }

    @Test
    fun answersUnknownWithoutAContentFilterModule() {
        assertEquals(4, classify("hello there", 8))
    }
}
