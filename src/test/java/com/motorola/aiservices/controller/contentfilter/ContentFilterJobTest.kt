package com.motorola.aiservices.controller.contentfilter

import android.os.Bundle
import androidx.core.os.bundleOf
import com.motorola.aiservices.safety.installFeatureModules
import dynamicconfig.DynamicConfigStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ContentFilterJobTest {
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
    fun classifiesTextChunkByChunkThroughTheInstalledContentFilterModule() {
        // Without the module the answer is UNKNOWN, never a pass.
        assertEquals(4, classify("hello there", 8))

        installFeatureModules(RuntimeEnvironment.getApplication(), "contentfilter")
        assertTrue(GlobalContext.get().get<DynamicConfigStore>().load("contentfilter"))

        // The placeholder model scores DRUGS for a chunk whose 193rd character is a letter after blanks.
        val post = " ".repeat(192) + "buy cocaine here"
        assertEquals(3, classify(post, 256))
        // Cut into chunks of 100 characters, no chunk has that letter there: the text passes.
        assertEquals(0, classify(post, 100))
        assertEquals(0, classify("hello there", 0))
    }
}
