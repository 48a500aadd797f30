package com.motorola.aiservices.controller.optimizedcharging

import android.os.Message
import androidx.core.os.bundleOf
import com.motorola.aiservices.controller.optimizedcharging.model.BatteryChargeUserPattern
import com.motorola.aiservices.domain.contextengine.LearningData
import com.motorola.aiservices.domain.optimizedcharging.usecase.TrainOptimizedCharging
import com.motorola.aiservices.learn.TestContextEngine
import com.motorola.aiservices.learn.playContextEngine
import com.motorola.aiservices.safety.installFeatureModules
import com.motorola.aiservices.testing.offMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OptimizedChargingJobTest {
    private val app = RuntimeEnvironment.getApplication()
    private val engine = TestContextEngine()
    private val minute = 60 * 1000L
    private val day = 24 * 60 * minute

    @Before
    fun setUp() {
        shadowOf(app.packageManager).setSystemFeature(OptimizedChargingHandler.AISVC_MAYA_FEATURE, true)
        installFeatureModules(app, "optimizedcharging")
        playContextEngine(engine)
    }

    private val koin get() = GlobalContext.get()

    /** The handler as the Application's Koin registers it (app/di). */
    private fun handler() = koin.get<OptimizedChargingHandler>()

    private fun request(handler: OptimizedChargingHandler, what: Int, pluginTs: Long = 0L) = offMain {
        val params = handler.parseParams(bundleOf(OptimizedChargingParser.KEY_CHARGER_PLUGIN_TS to pluginTs))
        handler.buildResponse(params, handler.handleRequest(what, params, Message.obtain()))
    }

    /** A charge from 30% to full, plugged out two hours after it was plugged in. */
    private fun charge(start: Long) = listOf(
        LearningData("battery_change", 0, start - minute, null, "30"),
        LearningData("charging_status", 0, start, null, null),
        LearningData("battery_change", 0, start + 90 * minute, null, "100"),
        LearningData("charging_status", 1, start + 120 * minute, null, null),
    )

    @Test
    fun predictsPlugOutAfterSubscribeAndTrainingOnTheChargingHistory() {
        val handler = handler()
        assertEquals(0, request(handler, OptimizedChargingHandler.MSG_SUBSCRIBE).getInt(OptimizedChargingHandler.KEY_STATUS))
        assertEquals(3, engine.subscribed.size)

        val now = System.currentTimeMillis()
        engine.chargingData = ArrayList((8 downTo 1).flatMap { charge(now - it * day) })
        assertTrue(offMain { koin.get<TrainOptimizedCharging>()() }.saved)

        val reply = request(handler, OptimizedChargingHandler.MSG_PREDICT, now)
        assertEquals(0, reply.getInt(OptimizedChargingHandler.KEY_STATUS))
        assertEquals(now + 120 * minute, reply.getLong(OptimizedChargingHandler.KEY_PREDICTED_PLUG_OUT_TS))

        val patterns = request(handler, OptimizedChargingHandler.MSG_GET_USER_PATTERNS)
        @Suppress("DEPRECATION")
        val list = patterns.getParcelableArrayList<BatteryChargeUserPattern>(OptimizedChargingHandler.KEY_USER_PATTERNS)!!
        assertEquals(7.0, list.single().patternWeight, 0.0)
    }
}
