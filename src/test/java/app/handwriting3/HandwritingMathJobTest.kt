package app.handwriting3

import ai.usecase.MisaRoModel
import android.os.Bundle
import androidx.core.os.bundleOf
import app.features2.ZalriRenKey
import app.handwriting.ZalriRenResult2
import app.handwriting2.ZalriRenPredictor
import com.motorola.aiservices.controller.zalriren.model.segment.ZalriRenSegment
import koinmodules.KoinModuleRegistry
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HandwritingMathJobTest {
    @After
    fun stop() = stopKoin()

    /** A handwriting module's predictor: reads the expression as the number of strokes, "1+1" style. */
    private class StrokeReader : ZalriRenPredictor {
        val received = ArrayList<Any?>()
        override fun predict(arrayList: ArrayList<*>): ZalriRenResult2 {
            received.addAll(arrayList)
            return ZalriRenResult2(List(arrayList.size) { "1" }.joinToString("+"), 0.9f)
        }
        override fun isLoaded() = true
        override suspend fun load() {}
        override fun release() {}
    }

    @Test
    fun handlerRepliesTheHandwritingModulesReadingOfTheStrokes() {
        val koin = GlobalContext.get()
        val handler = koin.get<ZalriRenHandler>()
        fun request(vararg strokes: List<Float>): Bundle = runBlocking {
            val bundle = Bundle().apply {
                putParcelableArrayList("segments", ArrayList(strokes.map { ZalriRenSegment(it) }))
            }
            val params = handler.parseParams(bundle)
            handler.buildResponse(params!!, handler.handleRequest(1, params)!!)
        }
        val plus = listOf(0f, 5f, 10f, 5f)
        val one = listOf(5f, 0f, 5f, 10f)

        // No handwriting module loaded: the worker's empty answer
        assertEquals("", request(one, plus).getString("result"))

        val reader = StrokeReader()
        loadKoinModules(module { single<MisaRoModel>(ZalriRenKey) { reader } })
        koin.get<KoinModuleRegistry>().loadModule(ZalriRenKey)
        assertEquals("1+1+1", request(one, plus, one).getString("result"))
        assertEquals(listOf(one, plus, one), reader.received)
    }

    @Test(expected = IllegalArgumentException::class)
    fun requestWithoutSegmentsIsRefused() {
        GlobalContext.get().get<ZalriRenHandler>().parseParams(bundleOf("width" to 10))
    }
}
