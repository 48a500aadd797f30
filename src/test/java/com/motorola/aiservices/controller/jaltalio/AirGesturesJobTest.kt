/*
 * Sends short point sequences to the air-gesture handler resolved from the global Koin context,
 * and reads the integer gesture code from the reply. No feature module is installed first. Each
 * request runs with runBlocking on its own single-thread executor and waits at most 60 seconds; a
 * failure comes back through Future.get. Here handleRequest takes only the code and the params,
 * with no Message.
 */
package com.motorola.aiservices.controller.jaltalio

import androidx.core.os.bundleOf
import com.motorola.aiservices.controller.jaltalio.model.JaltaLioParams
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AirGesturesJobTest {
    @Test
    fun handlerRepliesTheSwipeOfTheSamplesThroughTheTaskAndTheGestureModel() {
        // the handler as the Application's Koin registers it (inference/FeatureTypeModels)
        val handler = GlobalContext.get().get<JaltaLioHandler>()

        fun gesture(vararg points: List<Int>) = Executors.newSingleThreadExecutor().submit<Int> {
            runBlocking {
                // Each vararg list becomes one JaltaLioParams, and all of them go together as an
                // ArrayList under "air_gestures".
                val params = handler.parseParams(bundleOf("air_gestures" to ArrayList(points.map { JaltaLioParams(ArrayList(it)) })))
                handler.buildResponse(params, handler.handleRequest(JaltaLioHandler.MSG_APPLY_AIR_GESTURES, params)).getInt("result")
            }
        }.get(60, TimeUnit.SECONDS)
        // The first coordinate climbs from 0 to 90 while the second barely moves, which yields 1.
        // The next line reverses the pattern: the second coordinate falls from 90 to 0 and yields
        // 4.
        assertEquals(1, gesture(listOf(0, 50), listOf(40, 52), listOf(90, 55)))
        assertEquals(4, gesture(listOf(50, 90), listOf(52, 40), listOf(55, 0)))
        // Two points that hardly move yield 0.
        assertEquals(0, gesture(listOf(50, 50), listOf(52, 51)))
        assertThrows(IllegalArgumentException::class.java) { handler.parseParams(bundleOf()) }
    }
}
