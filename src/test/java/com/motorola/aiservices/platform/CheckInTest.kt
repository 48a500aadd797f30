package com.motorola.aiservices.platform

import analytics.ModelUsageReporter
import android.app.Application
import android.app.job.JobScheduler
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.analytics.CheckInTimeControl
import com.motorola.aiservices.analytics.AnalyticsBootCompletedReceiver
import com.motorola.aiservices.analytics.AnalyticsJob
import com.motorola.aiservices.domain.model.AiUseCase
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/**
 * Analytics check-in: AnalyticsBootCompletedReceiver -> CheckInScheduler -> AnalyticsJob publishing
 * the daily stats ("DailyStats" 2.0) to the platform check-in provider (its stand-in stores what it
 * is given).
 */
@RunWith(RobolectricTestRunner::class)
class CheckInTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val jobs get() = app.getSystemService(JobScheduler::class.java)!!

    @Before
    fun setUp() {
        // the stores write their preferences on the io scheduler: run the writes in place
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
    }

    private fun checkIns(): List<Triple<String, String, JSONObject>> {
        val rows = mutableListOf<Triple<String, String, JSONObject>>()
        app.contentResolver.query(Uri.parse("content://com.motorola.android.checkin/events"), null, null, null, null)!!.use {
            while (it.moveToNext()) rows.add(Triple(it.getString(1), it.getString(2), JSONObject(it.getString(3))))
        }
        return rows
    }

    @Test
    fun bootSchedulesTheCheckInForTonight() {
        AnalyticsBootCompletedReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        val job = jobs.getPendingJob(1)!!
        assertEquals(AnalyticsJob::class.java.name, job.service.className)
        // the shared check-in slot is 23:55 (a day later once a run has passed it)
        val slot = CheckInTimeControl.checkInTime
        assertEquals(23 to 55, slot.get(Calendar.HOUR_OF_DAY) to slot.get(Calendar.MINUTE))
        val expected = (slot.timeInMillis - System.currentTimeMillis()).coerceAtLeast(0L)
        assertTrue(Math.abs(job.minLatencyMillis - expected) < 5_000)
    }

    @Test
    fun checkInMoreThanADayAgoRunsAtOnce() {
        app.getSharedPreferences("AiServices", 0).edit()
            .putLong("LAST_CHECKIN_TIME", System.currentTimeMillis() - 2 * 86_400_000L).commit()
        AnalyticsBootCompletedReceiver().onReceive(app, Intent(Intent.ACTION_MY_PACKAGE_REPLACED))
        assertTrue(jobs.allPendingJobs.isEmpty())
        AnalyticsBootCompletedReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertEquals(1L, jobs.getPendingJob(1)!!.minLatencyMillis)
    }

    @Test
    fun aJobRunADayLateWaitsForTheNextSlot() {
        // the process set its slot two days ago, and the job was held back past yesterday's
        CheckInTimeControl.checkInTime.add(Calendar.DAY_OF_MONTH, -2)
        Robolectric.buildService(AnalyticsJob::class.java).create().get().onStartJob(null)
        assertTrue(jobs.getPendingJob(1)!!.minLatencyMillis in 1..86_400_000L)
    }

    @Test
    fun jobPublishesTheDaysStatsAndClearsThem() {
        val koin = GlobalContext.get()
        // a use of BLUR by this app, and an install and a cancel of a feature module
        koin.get<ModelUsageReporter>().reportUsage(AiUseCase.BLUR, android.os.Process.myUid())
        koin.get<ModelUsageReporter>().usageEvent.incrementCounter("dstr")
        koin.get<ModelUsageReporter>().usageEvent.incrementCounter("cstr")

        val job = Robolectric.buildService(AnalyticsJob::class.java).create().get()
        assertFalse(job.onStartJob(null))
        shadowOf(Looper.getMainLooper()).idle()

        val published = checkIns()
        assertEquals(2, published.size)
        published.forEach { (event, version, _) -> assertEquals("DailyStats" to "2.0", event to version) }
        val values = published.map { it.third }
        assertTrue(values.any { it.optString("mupa") == "blur:${app.packageName}:1" })
        assertTrue(values.any { it.optLong("dstr") == 1L && it.optLong("cstr") == 1L })
        // the version the manifest gives the app
        assertTrue(values.all { it.optString("APKVER") == "1.1.191.27-release" })
        // the stats are reported once; the next run is scheduled
        assertTrue(app.getSharedPreferences("com.motorola.aiservices.analytics.DailyStats", 0).all.isEmpty())
        assertTrue(app.getSharedPreferences("AiServices", 0).contains("LAST_CHECKIN_TIME"))
        assertEquals(AnalyticsJob::class.java.name, jobs.getPendingJob(1)!!.service.className)
    }

    @Test
    fun nothingToReportPublishesNothing() {
        Robolectric.buildService(AnalyticsJob::class.java).create().get().onStartJob(null)
        assertTrue(checkIns().isEmpty())
    }
}
