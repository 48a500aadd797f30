/*
 * Registers the daily training job with JobScheduler when the device finishes booting or this
 * app's package is replaced. onReceive filters on the broadcast action and passes a non-null
 * context to scheduleModelTrainerJob. That method builds a periodic JobInfo that targets
 * ModelTrainerJob and runs only while charging.
 */
package com.motorola.aiservices.modeltrainer

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import java.util.concurrent.TimeUnit

/**
 * Schedules the periodic model training job after boot or a package update
 */
class SetupModelTrainerJobReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Any other action, or a null intent, is ignored. A null context also schedules nothing.
        if (intent?.action == Intent.ACTION_BOOT_COMPLETED
            || intent?.action == Intent.ACTION_MY_PACKAGE_REPLACED) {
            Log.i(Logger.tag, "on_boot_completed received!")
            context?.also {
                scheduleModelTrainerJob(it)
            }
        }
    }

    companion object {
        private fun scheduleModelTrainerJob(context: Context) {
            Log.i(Logger.tag, "scheduleModelTrainerJob")
            Log.i(Logger.tag, "Models training scheduled to run daily - $trainingIntervalMs ms")

            // The job ID is fixed at 3, so scheduling again after a later boot or update replaces
            // the pending job instead of adding a second one.
            val modelTrainerJob = JobInfo.Builder(
                3, ComponentName(
                    context,
                    ModelTrainerJob::class.java
                )
            )
                .setRequiresCharging(true)
                .setPeriodic(trainingIntervalMs)
                .build()
            val jobScheduler = context.getSystemService(JobScheduler::class.java)
            // If JobScheduler is null, the job stays unscheduled and no error is raised.
            jobScheduler?.schedule(modelTrainerJob)
        }

        /**
         * One day, which is 86,400,000 ms.
         */
        private val trainingIntervalMs = TimeUnit.DAYS.toMillis(1)
        /**
         * Fifteen minutes, which is 900,000 ms. The value is public and mutable.
         */
        var allowedTimeAfterFailureMs = TimeUnit.MINUTES.toMillis(15)
    }
}
