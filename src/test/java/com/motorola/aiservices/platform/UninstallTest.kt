/*
 * Tests that DynamicUninstallJob requests the uninstall of feature modules only when no kept model
 * lists them, and that SetupUninstallJobReceiver schedules the job only when the Play Store
 * installed the app. Each test first builds a TestPlayStore and starts the platform's Koin with
 * start(). It then writes last-use times or uninstall parameters to shared preferences and drives
 * the job or receiver. Finally it reads the requests the store recorded or the job the
 * JobScheduler holds.
 */
package com.motorola.aiservices.platform

import android.app.Application
import android.app.job.JobScheduler
import android.content.Intent
import android.os.Looper
import com.motorola.aiservices.device.json.JsonModelConfigReader
import com.motorola.aiservices.device.json.ModelConfigReader
import com.motorola.aiservices.device.model.ModelCustomConfig
import com.motorola.aiservices.dynamicmanager.worker.DynamicUninstallJob
import com.motorola.aiservices.dynamicmanager.worker.SetupUninstallJobReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * SetupUninstallJobReceiver schedules DynamicUninstallJob, which asks the Play Store to uninstall
 * the feature modules no kept model needs: models unused past their threshold (30 days in
 * default.json, or the device's uninstall parameter) and not preloaded.
 */
@RunWith(RobolectricTestRunner::class)
class UninstallTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * One day in milliseconds (24 × 60 × 60 × 1000), the unit for last-use ages, per-model
     * thresholds and the job's repeat interval below.
     */
    private val day = 86_400_000L

    /**
     * Each call gives Koin a config reader that keeps JsonModelConfigReader's behaviour but
     * returns three fixed models: whisper and har share the "audio" module, and misaro has its
     * own. preloadedWhisper is passed only into whisper's config.
     */
    private fun start(store: TestPlayStore, preloadedWhisper: Int? = null) {
        PlatformKoin.start(store, module {
            factory<ModelConfigReader> {
                object : ModelConfigReader by JsonModelConfigReader(app) {
                    override fun readCustomConfigs(fileName: String) = listOf(
                        ModelCustomConfig("whisper", null, listOf("whisper", "audio"), null, null, null, null, preloadedWhisper, null, null, null, "2.0"),
                        ModelCustomConfig("har", null, listOf("har", "audio"), null, null, null, null, null, null, null, null, "2.0"),
                        ModelCustomConfig("misaro", null, listOf("misaro"), null, null, null, null, null, null, null, null, "2.0")
                    )
                }
            }
        })
    }

    /**
     * The key is the model name as given plus "_last_use", so the tests pass upper-case names; 40
     * days ago stores now minus 3,456,000,000 ms. commit() writes at once, so the job sees the
     * value.
     */
    private fun lastUsed(model: String, daysAgo: Long) {
        app.getSharedPreferences("AiServices", 0).edit().putLong("${model}_last_use", System.currentTimeMillis() - daysAgo * day).commit()
    }

    /**
     * onStartJob only starts the work, so idling the main looper lets the posted store callbacks
     * run before the caller asserts on the requests.
     */
    private fun runJob(): DynamicUninstallJob {
        val job = Robolectric.buildService(DynamicUninstallJob::class.java).create().get()
        job.onStartJob(null)
        shadowOf(Looper.getMainLooper()).idle()
        return job
    }

    /**
     * Assigned anew in every test, so requests never carry over from one test to another.
     */
    private lateinit var store: TestPlayStore

    @Test
    fun unusedModulesAreUninstalled() {
        // "old" is installed but belongs to none of the three models that start() declares.
        store = TestPlayStore(app, "whisper", "audio", "har", "misaro", "old")
        start(store)
        lastUsed("WHISPER", 40)
        lastUsed("HAR", 1)
        // MISARO never used: counts as just used
        val job = runJob()
        // "audio" stays for HAR; "old" belongs to no model
        assertEquals(setOf("whisper", "old"), store.uninstallRequests.single().toSet())
        // the request answered, the job tells the system its work is done
        assertTrue(shadowOf(job).isJobFinished)
    }

    @Test
    fun preloadedOrLongerThresholdKeepsTheModel() {
        store = TestPlayStore(app, "whisper", "audio")
        // With whisper preloaded, its 40-day-old use still gives an empty request, not no request
        // at all.
        start(store, preloadedWhisper = 1)
        lastUsed("WHISPER", 40)
        runJob()
        assertEquals(emptyList<String>(), store.uninstallRequests.single())

        // The same store is reused, so the second run's request is appended and read with last().
        // WHISPER's 40-day last use is still stored, and the 50-day threshold keeps it.
        start(store)
        app.getSharedPreferences("AiServices_uninstall_parameters", 0).edit().putLong("WHISPER", 50 * day).commit()
        runJob()
        assertEquals(emptyList<String>(), store.uninstallRequests.last())
    }

    @Test
    fun setupSchedulesThePeriodicJobOnlyForSystemInstalls() {
        store = TestPlayStore(app)
        start(store)
        val jobs = app.getSystemService(JobScheduler::class.java)!!
        // Any installer other than the Play Store's package makes the receiver schedule nothing
        // under job id 2.
        app.packageManager.setInstallerPackageName(app.packageName, "org.example.store")
        SetupUninstallJobReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertNull(jobs.getPendingJob(2))

        app.packageManager.setInstallerPackageName(app.packageName, "com.android.vending")
        SetupUninstallJobReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        // With no repeat_interval parameter, the period defaults to one day.
        assertEquals(day, jobs.getPendingJob(2)!!.intervalMillis)

        app.getSharedPreferences("AiServices_uninstall_parameters", 0).edit().putLong("repeat_interval", 3 * day).commit()
        // A package-replaced broadcast reschedules job 2, this time with the 3-day interval read
        // from the uninstall parameters.
        SetupUninstallJobReceiver().onReceive(app, Intent(Intent.ACTION_MY_PACKAGE_REPLACED))
        val job = jobs.getPendingJob(2)!!
        assertEquals(DynamicUninstallJob::class.java.name, job.service.className)
        assertEquals(3 * day, job.intervalMillis)
    }
}
