package com.motorola.aiservices.controller.optimizedcharging

import android.content.Intent
import android.os.Looper
import android.os.Message
import androidx.core.os.bundleOf
import com.motorola.aiservices.controller.optimizedcharging.model.BatteryChargeUserPattern
import com.motorola.aiservices.domain.optimizedcharging.usecase.TrainOptimizedCharging
import com.motorola.aiservices.safety.installFeatureModules
import com.motorola.aiservices.testing.offMain
import com.motorola.mya.engine.EngineStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** OPTIMIZED_CHARGING on the app's own context engine, started as the system server starts it. */
@RunWith(RobolectricTestRunner::class)
class OptimizedChargingJobTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var engine: EngineStart
    private val minute = 60 * 1000L

    @Before
    fun setUp() {
        shadowOf(app.packageManager).setSystemFeature(OptimizedChargingHandler.AISVC_MAYA_FEATURE, true)
        installFeatureModules(app, "optimizedcharging")
        engine = EngineStart.start(app)
    }

    @After
    fun tearDown() = engine.stop()

    private val koin get() = GlobalContext.get()

    /** The handler as the Application's Koin registers it (app/di). */
    private fun handler() = koin.get<OptimizedChargingHandler>()

    private fun request(handler: OptimizedChargingHandler, what: Int, pluginTs: Long = 0L) = offMain {
        val params = handler.parseParams(bundleOf(OptimizedChargingParser.KEY_CHARGER_PLUGIN_TS to pluginTs))
        handler.buildResponse(params, handler.handleRequest(what, params, Message.obtain()))
    }

    private fun settle() = repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    @Test
    fun learnsThePlugInAndPlugOutPatternThroughTheEngine() {
        val handler = handler()
        assertEquals(0, request(handler, OptimizedChargingHandler.MSG_SUBSCRIBE).getInt(OptimizedChargingHandler.KEY_STATUS))

        // Charges from 30% to full on the last seven days, plugged out two hours after plug-in.
        val now = System.currentTimeMillis()
        offMain { EngineStart.chargedOnEarlierDays(app, now, 7) }
        // Today the charger goes in and out on the device; the engine records both.
        EngineStart.battery(app, 30, 1)
        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        settle()
        EngineStart.battery(app, 100, 1)
        settle()
        EngineStart.battery(app, 100, 0)
        app.sendBroadcast(Intent(Intent.ACTION_POWER_DISCONNECTED))
        settle()
        assertTrue(offMain { koin.get<TrainOptimizedCharging>()() }.saved)

        val reply = request(handler, OptimizedChargingHandler.MSG_PREDICT, now)
        assertEquals(0, reply.getInt(OptimizedChargingHandler.KEY_STATUS))
        assertEquals(now + 120 * minute, reply.getLong(OptimizedChargingHandler.KEY_PREDICTED_PLUG_OUT_TS))

        val patterns = request(handler, OptimizedChargingHandler.MSG_GET_USER_PATTERNS)
        @Suppress("DEPRECATION")
        val list = patterns.getParcelableArrayList<BatteryChargeUserPattern>(OptimizedChargingHandler.KEY_USER_PATTERNS)!!
        assertEquals(7.0, list.single().patternWeight, 0.0)
        // The client reads the plug-out time as the next one to come: today, two hours on (or
        // tomorrow when that is past midnight), never a time already past or more than a day away.
        val plugOut = list.single().getPlugOutStart().timeInMillis
        assertTrue("plug-out at $plugOut, now $now", plugOut > now && plugOut <= now + 24 * 60 * minute)
    }
}
