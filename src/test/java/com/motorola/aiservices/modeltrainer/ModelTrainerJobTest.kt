package com.motorola.aiservices.modeltrainer

import android.app.job.JobScheduler
import android.content.Intent
import com.motorola.aiservices.appusage.model.AppUsageDataSource
import com.motorola.aiservices.domain.appusage.datarepo.AppUsageRepository
import com.motorola.aiservices.domain.contextengine.AppUsageLearningData
import com.motorola.aiservices.domain.contextengine.LearningData
import com.motorola.aiservices.domain.optimizedcharging.datarepo.OptimizedChargingRepository
import com.motorola.aiservices.learn.TestContextEngine
import com.motorola.aiservices.learn.playContextEngine
import com.motorola.aiservices.optimizedcharging.model.OptimizedChargeModel
import com.motorola.aiservices.safety.installFeatureModules
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
    private val engine = TestContextEngine()
    private val minute = 60 * 1000L
    private val day = 24 * 60 * minute

    @Before
    fun setUp() {
        installFeatureModules(app, "appusage", "optimizedcharging")
        playContextEngine(engine)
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
        engine.appUsageData = arrayListOf(
            AppUsageLearningData(now - 2 * day, "com.example.mail", 50, 0, 0),
            AppUsageLearningData(now - day, "com.example.video", 40, 1, 1),
        )
        engine.chargingData = ArrayList((8 downTo 1).flatMap { d ->
            val start = now - d * day
            listOf(
                LearningData("battery_change", 0, start - minute, null, "30"),
                LearningData("charging_status", 0, start, null, null),
                LearningData("battery_change", 0, start + 90 * minute, null, "100"),
                LearningData("charging_status", 1, start + 120 * minute, null, null),
            )
        })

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
