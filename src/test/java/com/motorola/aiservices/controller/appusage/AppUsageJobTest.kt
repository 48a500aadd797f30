/*
 * Runs APP_USAGE against the app's own context engine. Before each test, setUp sets the system
 * feature flag, installs the appusage modules, grants usage access and Bluetooth permission, and
 * starts EngineStart; tearDown stops the engine. The first test covers the whole handler path:
 * predict before subscribing, subscribe, device usage events, the collector job, waiting for
 * stored rows, training, predict and unsubscribe. The second test writes Bluetooth context rows
 * directly and checks that ContextEngineManager reports a different state before and after the
 * switch-off.
 */
package com.motorola.aiservices.controller.appusage

import android.app.AppOpsManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.ContentValues
import android.os.Looper
import android.os.Message
import android.os.Process
import androidx.core.os.bundleOf
import com.motorola.aiservices.controller.appusage.model.PredictedApp
import com.motorola.aiservices.domain.contextengine.ContextEngineManager
import com.motorola.aiservices.domain.appusage.usecase.TrainAppUsage
import com.motorola.aiservices.safety.installFeatureModules
import com.motorola.aiservices.testing.offMain
import com.motorola.mya.engine.EngineStart
import com.motorola.mya.engine.service.predicates.app.AppUsageDataCollector
import com.motorola.mya.memorymodel.provider.tables.AppUsageTable
import com.motorola.mya.memorymodel.provider.tables.ContextTable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** APP_USAGE on the app's own context engine, started as the system server starts it. */
@RunWith(RobolectricTestRunner::class)
class AppUsageJobTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var engine: EngineStart
    /**
     * One minute in milliseconds, the unit for every offset below.
     */
    private val minute = 60_000L

    @Before
    fun setUp() {
        // The feature flag is set before the modules are installed and the engine is started.
        shadowOf(app.packageManager).setSystemFeature(AppUsageHandler.AISVC_MAYA_FEATURE, true)
        installFeatureModules(app, "appusage")
        // usage access granted in the device's settings
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        // Bluetooth access granted by the user when asked
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT)
        // The engine is kept so tearDown can stop it; each test starts its own.
        engine = EngineStart.start(app)
    }

    @After
    fun tearDown() = engine.stop()

    /**
     * A getter reads GlobalContext on every access, so it always finds the current test's Koin.
     */
    private val koin get() = GlobalContext.get()

    /** The handler as the Application's Koin registers it (app/di). */
    private fun handler() = koin.get<AppUsageHandler>()

    /**
     * The timestamp defaults to 0 for requests that do not use one, such as subscribe and
     * unsubscribe.
     */
    private fun request(handler: AppUsageHandler, what: Int, timestamp: Long = 0L) = offMain {
        val params = handler.parseParams(bundleOf(AppUsageParser.KEY_TIMESTAMP_MILLS to timestamp))
        handler.buildResponse(params, handler.handleRequest(what, params, Message.obtain()))
    }

    /** The device's usage stats: one session of the app. */
    private fun session(pkg: String, start: Long, minutes: Int) {
        // Each session is a resume event and a pause event `minutes` apart. Example: session(pkg,
        // t, 20) pauses at t + 1,200,000 ms.
        val usage = shadowOf(app.getSystemService(UsageStatsManager::class.java))
        usage.addEvent(pkg, start, UsageEvents.Event.ACTIVITY_RESUMED)
        usage.addEvent(pkg, start + minutes * minute, UsageEvents.Event.ACTIVITY_PAUSED)
    }

    private fun storedUsage(): Int = offMain {
        // Counts the rows in AppUsageTable through the content resolver, off the main thread; use
        // closes the cursor.
        app.contentResolver.query(AppUsageTable.CONTENT_URI, null, null, null, null)!!.use { it.count }
    }

    @Test
    fun subscribesCollectsAndPredictsThroughTheEngine() {
        val handler = handler()
        val now = System.currentTimeMillis()
        // Before subscribing, predict answers with status code 101.
        assertEquals(101, request(handler, AppUsageHandler.MSG_PREDICT, now).getInt(AppUsageHandler.KEY_STATUS_CODE))

        val subscribed = request(handler, AppUsageHandler.MSG_SUBSCRIBE)
        // Subscribing answers with status 0 and status code 0.
        assertEquals(0 to 0, subscribed.getInt(AppUsageHandler.KEY_STATUS) to subscribed.getInt(AppUsageHandler.KEY_STATUS_CODE))

        // The last hours on the device: mail most of the time, a video once.
        for (i in 1..10) session("com.example.mail", now - (11 - i) * 60 * minute, 20)
        // Starts 30 minutes into the hour of the oldest mail session (i = 1, now − 10 h), after
        // that session's 20 minutes end, so the two sessions do not overlap.
        session("com.example.video", now - 10 * 60 * minute + 30 * minute, 5)
        // the system runs the engine's scheduled usage collection
        val collector = Robolectric.buildService(AppUsageDataCollector::class.java).create().get()
        // Under JobService rules, true means the job's work goes on after onStartJob returns, so
        // the loop below waits for the rows.
        assertTrue(collector.onStartJob(null))
        // Polls up to 300 times, idling the main looper each round so posted work runs, with 20 ms
        // sleeps: about 6 s plus the idling time.
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (storedUsage() >= 11) break
            Thread.sleep(20)
        }
        // One row per session: ten mail and one video.
        assertEquals(11, storedUsage())
        // Training runs through the Koin-provided TrainAppUsage use case off the main thread, and
        // it must report saved before the prediction.
        assertTrue(offMain { koin.get<TrainAppUsage>()() }.saved)

        val reply = request(handler, AppUsageHandler.MSG_PREDICT, now)
        assertEquals(0, reply.getInt(AppUsageHandler.KEY_STATUS))
        @Suppress("DEPRECATION")
        val apps = reply.getParcelableArrayList<PredictedApp>(AppUsageHandler.KEY_PREDICTED_APPS)!!
        // Mail, with ten sessions, ranks above video, which has one.
        assertEquals("com.example.mail", apps[0].packageName)

        // Unsubscribing also answers with status 0.
        assertEquals(0, request(handler, AppUsageHandler.MSG_UNSUBSCRIBE).getInt(AppUsageHandler.KEY_STATUS))
    }

    @Test
    fun bluetoothOnAndOffAreTwoStates() {
        val now = System.currentTimeMillis()
        // the engine's record: Bluetooth switched on (transition 0) an hour ago, off half an hour ago
        for ((transition, at) in listOf(0 to now - 60 * minute, 1 to now - 30 * minute)) {
            // Each row is a bluetooth_setting transition with its timestamp, written straight into
            // the engine's context table.
            app.contentResolver.insert(ContextTable.CONTENT_URI, ContentValues().apply {
                put("context_id", "bluetooth_setting"); put("transition_type", transition)
                put("context_class", 0); put("timestamp", at)
            })
        }
        val manager = koin.get<ContextEngineManager>()
        // The query at now − 45 min falls between the two transitions, and the one at now falls
        // after the second, so the two answers must differ.
        assertNotEquals(offMain { manager.getBluetoothStateAtTime(now - 45 * minute) },
            offMain { manager.getBluetoothStateAtTime(now) })
    }
}
