/*
 * Checks the two activity-recognition handlers that Koin provides once setUp has installed the
 * "har" feature module. Each request is a synthetic 50-sample Bundle built by window. It goes
 * through parseParams, handleRequest and buildResponse on a background thread via offMain, and the
 * test reads "result". The plain handler answers an activity ordinal that depends on how large the
 * swing is. The transition handler keeps the last activity between requests, so its test depends
 * on call order: the first window enters, a repeat of it is silent, and a change exits and then
 * enters.
 */
package com.motorola.aiservices.controller.har

import androidx.core.os.bundleOf
import android.os.Message
import com.motorola.aiservices.domain.har.model.HARResult
import com.motorola.aiservices.safety.installFeatureModules
import com.motorola.aiservices.testing.offMain
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class HarJobsTest {
    @Before
    fun setUp() = installFeatureModules(RuntimeEnvironment.getApplication(), "har")

    /** The handlers as the Application's Koin registers them (app/di). */
    private val harHandler get() = GlobalContext.get().get<HARHandler>()
    /**
     * Both getters resolve from the global Koin context on every access, so they only work after
     * setUp has installed the module.
     */
    private val transitionHandler get() = GlobalContext.get().get<HarTransitionHandler>()

    /** 50 samples: gravity on z plus a swing of the given amplitude (m/s²). */
    private fun window(swing: Float) = FloatArray(50) { 9.81f + swing * sin(it * 0.6f) }.let { z ->
        bundleOf(
            "accelerometer_x_key" to FloatArray(50), "accelerometer_y_key" to FloatArray(50),
            "accelerometer_z_key" to z,
            "gyroscope_x_key" to FloatArray(50), "gyroscope_y_key" to FloatArray(50),
            "gyroscope_z_key" to FloatArray(50) { swing / 10 }
        )
    }

    /**
     * Runs one full request the way a client message would: parse the Bundle, handle it with
     * request code 1 and a fresh Message, then build the reply Bundle from the same params.
     */
    private fun <P, R> run(handler: aiservice.messenger.AiRequestHandler<P, R>, bundle: android.os.Bundle) =
        offMain {
            val params = handler.parseParams(bundle)
            handler.buildResponse(params, handler.handleRequest(1, params, Message.obtain()))
        }

    @Test
    fun harRepliesTheActivityOrdinalOfTheSensorWindow() {
        // The swing sets both signals. With 0, z stays at 9.81 and gyro z at 0. With 2, z moves
        // within 7.81 to 11.81 and gyro z is 0.2. With 9, z moves within 0.81 to 18.81 and gyro z
        // is 0.9.
        assertEquals(HARResult.STILL.ordinal, run(harHandler, window(0f)).getInt("result"))
        assertEquals(HARResult.WALKING.ordinal, run(harHandler, window(2f)).getInt("result"))
        assertEquals(HARResult.RUNNING.ordinal, run(harHandler, window(9f)).getInt("result"))
    }

    @Test
    fun harTransitionReportsEnterThenExitAndEnterOnlyWhenTheActivityChanges() {
        fun events(swing: Float) =
            JSONObject(run(transitionHandler, window(swing)).getString("result")).getJSONArray("transition_result")

        // The first request has no earlier activity to compare with, so it yields a single ENTER
        // for STILL.
        val first = events(0f)
        assertEquals(1, first.length())
        assertEquals("STILL", first.getJSONObject(0).getString("activity_name"))
        assertEquals("ENTER", first.getJSONObject(0).getString("transition_type"))
        // Sending the same still window again leaves the remembered activity unchanged, so no
        // events come back.
        assertEquals(0, events(0f).length())

        val change = events(2f)
        // When the activity changes, the EXIT of the old activity is listed before the ENTER of
        // the new one.
        assertEquals(listOf("STILL" to "EXIT", "WALKING" to "ENTER"), (0 until change.length()).map {
            change.getJSONObject(it).let { e -> e.getString("activity_name") to e.getString("transition_type") }
        })
    }

    @Test
    fun missingSensorArrayAndUnknownRequestAreRefused() {
        // Removing just one of the six sensor arrays is enough for parseParams to reject the
        // Bundle.
        val bundle = window(0f).apply { remove("gyroscope_y_key") }
        assertThrows(IllegalArgumentException::class.java) { harHandler.parseParams(bundle) }
        val params = harHandler.parseParams(window(0f))
        // A valid Bundle passes parsing, but request code 7 fails inside handleRequest. The
        // assertion expects offMain to surface that IllegalArgumentException unwrapped.
        assertThrows(IllegalArgumentException::class.java) {
            offMain { harHandler.handleRequest(7, params, Message.obtain()) }
        }
    }
}
