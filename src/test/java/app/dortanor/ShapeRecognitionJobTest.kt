/*
 * Tests shape recognition through the DortaNorHandler and model source from the Application's Koin
 * graph, plus the mappers that frame strokes for the engine. The first test loads the source, then
 * expects it to stay unloaded and the reply to fall back to UNKNOWN with the given strokes echoed
 * back. The last test checks the float layout in both directions and the fallback for an unknown
 * type code.
 */
package app.dortanor

import android.os.Message
import androidx.core.os.bundleOf
import app.rendarix.DortaNorLine2
import app.rendarix.LoadableModel
import app.rendarix.ShapePoint
import app.rendarix.ShapeType
import com.motorola.aiservices.controller.dortanor.model.DortaNorLine
import com.motorola.aiservices.controller.dortanor.model.DortaNorParser
import com.motorola.aiservices.controller.dortanor.model.DortaNorPoint
import com.motorola.aiservices.dortanor.mapper.LinesMapper
import com.motorola.aiservices.dortanor.mapper.TypeMapper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ShapeRecognitionJobTest {
    /** The handler and the shape model source as the Application's Koin registers them (app/di, DortaNorModuleLoader). */
    private val handler get() = GlobalContext.get().get<DortaNorHandler>()
    private val source get() = GlobalContext.get().get<LoadableModel>()

    /**
     * Takes flat x, y pairs: line(10f, 10f, 90f, 10f) gives the points (10, 10) and (90, 10). An
     * odd count would fail at it[1] on the last chunk.
     */
    private fun line(vararg xy: Float) = DortaNorLine(ArrayList(xy.toList().chunked(2).map { DortaNorPoint(it[0], it[1]) }))

    @Test
    fun shapeRequestRepliesUnknownWithTheStrokesWhileTheLicenceRefusesTheEngine() {
        // The last point repeats the first, which closes the triangle.
        val triangle = line(10f, 10f, 90f, 10f, 50f, 80f, 10f, 10f)
        val bundle = bundleOf("width" to 100, "height" to 100).apply {
            putParcelableArrayList("lines_list", arrayListOf(triangle))
        }
        // The work runs on its own thread, and get waits at most 30 seconds before failing with
        // TimeoutException.
        val reply = Executors.newSingleThreadExecutor().submit<android.os.Bundle> {
            runBlocking {
                source.load()
                val params = handler.parseParams(bundle)
                handler.buildResponse(params, handler.handleRequest(1, params, Message.obtain()))
            }
        }.get(30, TimeUnit.SECONDS)

        // load returned without leaving the source loaded, yet the reply still carries the strokes
        // unchanged under shape_lines.
        assertFalse(source.isLoaded())
        assertEquals(com.motorola.aiservices.controller.dortanor.model.DortaNorType.UNKNOWN.ordinal, reply.getInt("shape_type"))
        @Suppress("DEPRECATION")
        assertEquals(listOf(triangle), reply.getParcelableArrayList<DortaNorLine>("shape_lines"))
    }

    @Test(expected = IllegalArgumentException::class)
    fun requestWithoutStrokesIsRefused() {
        // Without lines_list the parser refuses the request, even though width and height are
        // given.
        handler.parseParams(bundleOf("width" to 100, "height" to 100))
    }

    @Test
    fun engineFramingOfStrokesAndResultLines() {
        val mapper = LinesMapper()
        val framed = mapper.toSdk(listOf(DortaNorLine2(listOf(ShapePoint(1f, 2f)))))
        // The single point (1, 2) comes out framed by 0, 65535 before it and 65535, 0 after it.
        assertArrayEquals(floatArrayOf(0f, 65535f, 1f, 2f, 65535f, 0f), framed, 0f)
        // toModel keeps the pairs before the 65535, 0 pair as one line, and the 5, 6 that follows
        // is not in the result.
        val lines = mapper.toModel(floatArrayOf(1f, 2f, 3f, 4f, 65535f, 0f, 5f, 6f), ShapeType.LINE)
        assertEquals(listOf(DortaNorLine2(listOf(ShapePoint(1f, 2f), ShapePoint(3f, 4f)))), lines)
        // A type code outside the known ones maps to UNKNOWN, as 99 does here.
        assertEquals(ShapeType.UNKNOWN, TypeMapper().toModel(99))
    }
}
