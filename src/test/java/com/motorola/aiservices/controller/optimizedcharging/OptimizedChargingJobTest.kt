package com.motorola.aiservices.controller.optimizedcharging

import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.os.Message
import androidx.core.os.bundleOf
import com.motorola.aiservices.controller.optimizedcharging.model.BatteryChargeUserPattern
import com.motorola.aiservices.domain.optimizedcharging.usecase.TrainOptimizedCharging
import com.motorola.aiservices.safety.installFeatureModules
import com.motorola.aiservices.testing.offMain
import com.motorola.mya.engine.EngineStart
import com.motorola.mya.memorymodel.provider.tables.ContextExtraTable
import com.motorola.mya.memorymodel.provider.tables.ContextExtraTuple
import com.motorola.mya.memorymodel.provider.tables.ContextTable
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
    private val day = 24 * 60 * minute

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

    /** What the engine recorded on an earlier day, as its memory model holds it. */
    private fun recorded(contextId: String, transition: Int, at: Long, level: Int? = null) = offMain {
        val row = app.contentResolver.insert(ContextTable.CONTENT_URI, ContentValues().apply {
            put("context_id", contextId); put("transition_type", transition)
            put("context_class", 0); put("timestamp", at)
        })!!
        if (level != null) app.contentResolver.insert(ContextExtraTable.CONTENT_URI,
            ContextExtraTuple(ContentUris.parseId(row), "battery_level", level.toString()).toContentValues())
    }

    private fun settle() = repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    @Test
    fun learnsThePlugInAndPlugOutPatternThroughTheEngine() {
        val handler = handler()
        assertEquals(0, request(handler, OptimizedChargingHandler.MSG_SUBSCRIBE).getInt(OptimizedChargingHandler.KEY_STATUS))

        // Charges from 30% to full on the last seven days, plugged out two hours after plug-in.
        val now = System.currentTimeMillis()
        for (d in 7 downTo 1) {
            val start = now - d * day
            recorded("battery_change", 0, start - minute, 30)
            recorded("charging_status", 0, start)
            recorded("battery_change", 0, start + 90 * minute, 100)
            recorded("charging_status", 1, start + 120 * minute)
        }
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
    }
}
