package com.motorola.aiservices.controller.appusage

import android.os.Message
import androidx.core.os.bundleOf
import com.motorola.aiservices.controller.appusage.model.PredictedApp
import com.motorola.aiservices.domain.appusage.usecase.TrainAppUsage
import com.motorola.aiservices.domain.contextengine.AppUsageLearningData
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
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class AppUsageJobTest {
    private val app = RuntimeEnvironment.getApplication()
    private val engine = TestContextEngine()

    @Before
    fun setUp() {
        shadowOf(app.packageManager).setSystemFeature(AppUsageHandler.AISVC_MAYA_FEATURE, true)
        installFeatureModules(app, "appusage")
        playContextEngine(engine)
    }

    private fun at(daysAgo: Int, hour: Int): Long = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_YEAR, -daysAgo)
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, 10)
    }.timeInMillis

    private val koin get() = GlobalContext.get()

    /** The handler as the Application's Koin registers it (app/di). */
    private fun handler() = koin.get<AppUsageHandler>()

    private fun request(handler: AppUsageHandler, what: Int, timestamp: Long = 0L) = offMain {
        val params = handler.parseParams(bundleOf(AppUsageParser.KEY_TIMESTAMP_MILLS to timestamp))
        handler.buildResponse(params, handler.handleRequest(what, params, Message.obtain()))
    }

    @Test
    fun predictsTheAppOfTheHourAfterSubscribeAndTraining() {
        val handler = handler()
        val notSubscribed = request(handler, AppUsageHandler.MSG_PREDICT, at(0, 8))
        assertEquals(101, notSubscribed.getInt(AppUsageHandler.KEY_STATUS_CODE))

        val subscribed = request(handler, AppUsageHandler.MSG_SUBSCRIBE)
        assertEquals(0, subscribed.getInt(AppUsageHandler.KEY_STATUS))
        assertEquals(6, engine.subscribed.size)

        engine.appUsageData = ArrayList((0 until 800).map { i ->
            if (i % 2 == 0) AppUsageLearningData(at(1 + i % 50, 8) + i, "com.example.mail", 70, 0, 0)
            else AppUsageLearningData(at(1 + i % 50, 21) + i, "com.example.video", 30, 0, 1)
        }.sortedBy { it.timestamp })
        assertTrue(offMain { koin.get<TrainAppUsage>()() }.saved)

        val reply = request(handler, AppUsageHandler.MSG_PREDICT, at(0, 8))
        assertEquals(0, reply.getInt(AppUsageHandler.KEY_STATUS))
        @Suppress("DEPRECATION")
        val apps = reply.getParcelableArrayList<PredictedApp>(AppUsageHandler.KEY_PREDICTED_APPS)!!
        assertEquals("com.example.mail", apps[0].packageName)

        val unsubscribed = request(handler, AppUsageHandler.MSG_UNSUBSCRIBE)
        assertEquals(0, unsubscribed.getInt(AppUsageHandler.KEY_STATUS))
        assertEquals(6, engine.unsubscribed.size)
    }
}
