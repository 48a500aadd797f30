/*
 * Schedules the periodic uninstall job after boot or after this app is updated, but only when the
 * app was installed by the system. The period comes from the stored uninstall parameters and falls
 * back to one day.
 */
package com.motorola.aiservices.dynamicmanager.worker

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import app.installer.InstallerChecker
import com.motorola.aiservices.core.log.Logger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import uninstall.UninstallParametersStore
import app.modelinfo.UninstallParametersRepositoryImpl
import java.util.concurrent.TimeUnit

class SetupUninstallJobReceiver : BroadcastReceiver() , KoinComponent {
    private val featureFlags: InstallerChecker by inject()
    private val uninstallSettings: UninstallParametersRepositoryImpl by inject()

    override fun onReceive(context: Context?, intent: Intent?) {
        // Both actions are handled the same way; any other action, or a null intent, does nothing.
        if (intent?.action == Intent.ACTION_BOOT_COMPLETED ||
            intent?.action == Intent.ACTION_MY_PACKAGE_REPLACED) {
            Log.i(Logger.tag, "on_boot_completed received!")
            // A null context skips scheduling entirely.
            context?.also {
                if (featureFlags.isInstalledBySystem()) {
                    Log.i(Logger.tag, "scheduleUninstallWorker")
                    val componentName = ComponentName(it, DynamicUninstallJob::class.java)
                    // The job id is fixed at 2, so scheduling again on each boot or update
                    // replaces the earlier job with that id instead of adding another.
                    val jobInfo = JobInfo.Builder(2, componentName)
                        .setPeriodic((uninstallSettings.preferences as UninstallParametersStore).preferences
                            .getLong("repeat_interval", DEFAULT_REPEAT_INTERVAL).apply {
                                if (Logger.DEBUG) {
                                    Log.d(Logger.tag, "getRepeatInterval = $this ms")
                                }
                            }).build()
                    val jobScheduler = it.getSystemService(JobScheduler::class.java)!!
                    jobScheduler.schedule(jobInfo)
                }
            }
        }
    }

    companion object {
        /**
         * One day in milliseconds, which is 86,400,000.
         */
        private val DEFAULT_REPEAT_INTERVAL = TimeUnit.DAYS.toMillis(1)
    }
}
