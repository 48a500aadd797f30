package app.handwriting3

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.motorola.aiservices.controller.zalriren.model.segment.ZalriRenSegment
import com.motorola.aiservices.zalriren.receiver.ZalriRenLoaderReceiver
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HandwritingMathJobTest {
    @After
    fun stop() = stopKoin()

    /** The handler as the Application's Koin registers it (inference/FeatureTypeModels). */
    private val handler get() = GlobalContext.get().get<ZalriRenHandler>()

    private fun request(vararg strokes: List<Float>): Bundle = runBlocking {
        val bundle = Bundle().apply {
            putParcelableArrayList("segments", ArrayList(strokes.map { ZalriRenSegment(it) }))
        }
        val params = handler.parseParams(bundle)
        handler.buildResponse(params!!, handler.handleRequest(1, params)!!)
    }

    @Test
    fun handlerRepliesTheHandwritingModulesSymbolsLeftToRight() {
        // an "=" at x 20..30 (two strokes overlapping along x: one symbol) and a "-" at x 0..10
        val upper = listOf(20f, 0f, 30f, 0f)
        val lower = listOf(20f, 5f, 30f, 5f)
        val dash = listOf(0f, 0f, 10f, 0f)

        // No handwriting module loaded: the worker's empty answer
        assertEquals("", request(upper, lower, dash).getString("result"))

        ZalriRenLoaderReceiver().onReceive(RuntimeEnvironment.getApplication(), Intent())
        // The stand-in model's score for symbol j follows pixel j * 784 / 16 of the 28x28 image: the
        // dash, centred, inks row 14 (pixel 392: symbol 8); the "=" inks rows 7 and 20 (pixel 196: symbol 4).
        assertEquals("84", request(upper, lower, dash).getString("result"))
    }

    @Test(expected = IllegalArgumentException::class)
    fun requestWithoutSegmentsIsRefused() {
        handler.parseParams(bundleOf("width" to 10))
    }
}
