/*
 * Tests the daily model training job. A boot broadcast makes the receiver schedule it, and one run
 * trains both app usage and optimized charging for subscribed features. Feature modules are
 * installed and the engine started before each test, then stopped after. The second test
 * subscribes both features, seeds usage and charging history, starts the job, and polls until it
 * finishes before checking the trained state.
 */
package com.motorola.aiservices.modeltrainer

import android.app.job.JobScheduler
import android.content.Intent
import com.motorola.aiservices.appusage.model.AppUsageDataSource
import com.motorola.aiservices.domain.appusage.datarepo.AppUsageRepository
import com.motorola.aiservices.domain.optimizedcharging.datarepo.OptimizedChargingRepository
import com.motorola.aiservices.optimizedcharging.model.OptimizedChargeModel
import com.motorola.aiservices.safety.installFeatureModules
import com.motorola.aiservices.testing.offMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import android.content.ContentValues
import com.motorola.mya.engine.EngineStart
import com.motorola.mya.memorymodel.provider.tables.AppUsageTable
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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

    /**
     * Inserts one app use into the engine's AppUsageTable, lasting one minute from its start.
     */
    private fun used(pkg: String, at: Long) {
        app.contentResolver.insert(AppUsageTable.CONTENT_URI, ContentValues().apply {
            put("package_name", pkg); put("start_time", at); put("end_time", at + 60_000)
        })
    }

    @Test
    fun bootSchedulesTheDailyTrainingWhileCharging() {
        SetupModelTrainerJobReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        // Job 3 must be pending: periodic, requiring charging, every day, and run by
        // ModelTrainerJob.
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
            // Charging history on earlier days is seeded next to the two uses, giving optimized
            // charging data to train on.
            EngineStart.chargedOnEarlierDays(app, now, 8)
        }

        val job = Robolectric.buildService(ModelTrainerJob::class.java).create().get()
        // onStartJob returning true means the job carries on in the background. The test then
        // polls isJobFinished every 50 ms for up to 60 seconds.
        assertTrue(job.onStartJob(null))
        val deadline = System.currentTimeMillis() + 60_000
        while (!shadowOf(job).isJobFinished && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue(shadowOf(job).isJobFinished)

        // Both seeded uses, at two days ago and one day ago, are counted.
        assertEquals(2L, offMain { AppUsageDataSource(app).count })
        assertEquals(1, offMain { koin.get<OptimizedChargeModel>().userPatterns.size })
        // The last training timestamp equals the start of the latest use, now - day.
        assertEquals(now - day, koin.get<AppUsageRepository>().getLastTrainingTimestamp())
    }
}
