package com.motorola.aiservices.modeltrainer

import android.app.job.JobScheduler
import android.content.Intent
import com.motorola.aiservices.appusage.model.AppUsageDataSource
import com.motorola.aiservices.domain.appusage.datarepo.AppUsageRepository
import com.motorola.aiservices.domain.optimizedcharging.datarepo.OptimizedChargingRepository
import com.motorola.aiservices.optimizedcharging.model.OptimizedChargeModel
import com.motorola.aiservices.safety.installFeatureModules
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import android.content.ContentUris
import android.content.ContentValues
import com.motorola.mya.engine.EngineStart
import com.motorola.mya.memorymodel.provider.tables.AppUsageTable
import com.motorola.mya.memorymodel.provider.tables.ContextExtraTable
import com.motorola.mya.memorymodel.provider.tables.ContextExtraTuple
import com.motorola.mya.memorymodel.provider.tables.ContextTable
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ModelTrainerJobTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var engine: EngineStart
    private val minute = 60 * 1000L
    private val day = 24 * 60 * minute

    @Before
    fun setUp() {
        installFeatureModules(app, "appusage", "optimizedcharging")
        engine = EngineStart.start(app)
    }

    @After
    fun tearDown() = engine.stop()

    /** What the engine recorded on earlier days, as its memory model holds it. */
    private fun recorded(contextId: String, transition: Int, at: Long, level: Int? = null) {
        val row = app.contentResolver.insert(ContextTable.CONTENT_URI, ContentValues().apply {
            put("context_id", contextId); put("transition_type", transition)
            put("context_class", 0); put("timestamp", at)
        })!!
        if (level != null) app.contentResolver.insert(ContextExtraTable.CONTENT_URI,
            ContextExtraTuple(ContentUris.parseId(row), "battery_level", level.toString()).toContentValues())
    }

    private fun used(pkg: String, at: Long) {
        app.contentResolver.insert(AppUsageTable.CONTENT_URI, ContentValues().apply {
            put("package_name", pkg); put("start_time", at); put("end_time", at + 60_000)
        })
    }

    private fun <T> offMain(block: () -> T): T =
        Executors.newSingleThreadExecutor().submit<T> { block() }.get(60, TimeUnit.SECONDS)

    @Test
    fun bootSchedulesTheDailyTrainingWhileCharging() {
        SetupModelTrainerJobReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        val job = shadowOf(app.getSystemService(JobScheduler::class.java)).getPendingJob(3)!!
        assertTrue(job.isPeriodic && job.isRequireCharging)
        assertEquals(TimeUnit.DAYS.toMillis(1), job.intervalMillis)
        assertEquals(ModelTrainerJob::class.java.name, job.service.className)
    }

    @Test
    fun jobTrainsEverySubscribedFeature() {
        val koin = GlobalContext.get()
        koin.get<AppUsageRepository>().saveSubscribedContexts(mapOf("TIME_CHANGED" to "id1"))
        koin.get<OptimizedChargingRepository>().saveSubscribedContexts(mapOf("BATTERY_CHANGE" to "id2"))
        val now = System.currentTimeMillis()
        offMain {
            used("com.example.mail", now - 2 * day)
            used("com.example.video", now - day)
            for (d in 8 downTo 1) {
                val start = now - d * day
                recorded("battery_change", 0, start - minute, 30)
                recorded("charging_status", 0, start)
                recorded("battery_change", 0, start + 90 * minute, 100)
                recorded("charging_status", 1, start + 120 * minute)
            }
        }

        val job = Robolectric.buildService(ModelTrainerJob::class.java).create().get()
        assertTrue(job.onStartJob(null))
        val deadline = System.currentTimeMillis() + 60_000
        while (!shadowOf(job).isJobFinished && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue(shadowOf(job).isJobFinished)

        assertEquals(2L, offMain { AppUsageDataSource(app).count })
        assertEquals(1, offMain { koin.get<OptimizedChargeModel>().userPatterns.size })
        assertEquals(now - day, koin.get<AppUsageRepository>().getLastTrainingTimestamp())
    }
}
