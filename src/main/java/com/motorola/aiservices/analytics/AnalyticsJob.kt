/*
 * Runs the periodic analytics check-in as a JobService. It keeps only the daily-stats events that
 * hold non-default values and publishes each as a "DailyStats" check-in event, then resets it.
 * Afterwards it stores the check-in time and asks CheckInScheduler to book the next run. Both
 * collaborators come from Koin. All work runs synchronously inside onStartJob, which ends by
 * calling jobFinished and returning false.
 */
package com.motorola.aiservices.analytics

import checkin.CheckinEvent
import analytics.stats.DailyStatsStore
import android.app.job.JobParameters
import android.app.job.JobService
import android.util.Log
import app.analytics.CheckInScheduler
import app.analytics.CheckInTimeControl
import com.motorola.aiservices.core.extensions.getVersionName
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.core.preference.LongPreference
import java.util.Calendar
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AnalyticsJob : JobService(), KoinComponent {
    private val checkIn: CheckInScheduler by inject()
    private val scheduler: CheckInTimeControl by inject()

    override fun onStartJob(params: JobParameters?): Boolean {
        val tag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(tag, "Check-in job started")
        }

        // Resolving the time control before moving the next run forward
        scheduler
        if (Logger.DEBUG) {
            Log.d(tag, "setTimeIntervalInHours")
        }
        val now = Calendar.getInstance()
        val nextWork = CheckInTimeControl.checkInTime
        // A stored time already in the past moves one day forward: a 02:00 check-in time read at
        // 03:00 becomes 02:00 tomorrow. The result is only logged here.
        if (nextWork.before(now)) {
            nextWork.add(Calendar.HOUR_OF_DAY, 24)
        }
        if (Logger.DEBUG) {
            Log.d(tag, "Next Work - ${nextWork.time}")
        }

        val checkInScheduler = checkIn
        if (Logger.DEBUG) {
            Log.d(tag, "executeCheckIn")
        }
        val eventSet = checkInScheduler.analyticsData
        val contextReference = checkInScheduler.contextRef
        if (Logger.DEBUG) {
            Log.d(tag, "executeCheckIn")
        }

        // Only events holding values other than the empty defaults are reported
        val valuableEvents = ArrayList<DailyStatsStore>()
        for (event in eventSet.events) {
            val filtered = LinkedHashMap<String, Any?>()
            for ((key, value) in event.loadAll()) {
                // A key is dropped when its value is one of DEFAULT_VALUES; an event left with no
                // keys is neither published nor reset.
                if (value !in DailyStatsStore.DEFAULT_VALUES) {
                    // The cast assumes every stored key is a String; any other key type throws
                    // ClassCastException and ends the job.
                    filtered[key as String] = value
                }
            }
            val hasValuableData = filtered.isNotEmpty()
            if (Logger.DEBUG) {
                // loadAll is called again here only for logging, so the keys printed are all
                // stored keys, not just the filtered ones.
                Log.d(tag, "hasValuableData = $hasValuableData - ${event.loadAll().keys}")
            }
            if (hasValuableData) {
                valuableEvents.add(event)
            }
        }

        for (event in valuableEvents) {
            if (Logger.DEBUG) {
                Log.d(tag, "executeEventCheckIn: $event")
            }
            val report = CheckinEvent("DailyStats", "2.0")
            // Without a context the event is not reset, so its values are kept for the next run.
            val context = contextReference.get()
            if (context == null) {
                Log.e(Logger.tag, "Could not finish the Analytics event check-in successfully")
                continue
            }
            // Locking the event makes reading its values and clearing them one step for any other
            // code that synchronizes on the same event. Values written between the read and
            // clearAll cannot be lost that way.
            synchronized(event) {
                for ((key, value) in event.loadAll()) {
                    // Every stored key is sent, including the ones whose value is a default and
                    // was filtered out above. The filter only decides whether the event is
                    // published at all.
                    report.sendValue(value, key as String)
                }
                event.clearAll()
            }
            // The app version is added under "APKVER" after the stats values and just before the
            // event is published through the context's ContentResolver.
            report.sendValue(context.getVersionName(), "APKVER")
            report.publish(context.contentResolver)
        }

        val currentTimeMillis = System.currentTimeMillis()
        // The time is recorded even when events were skipped for lack of a context or when none
        // held valuable data.
        LongPreference(checkInScheduler.preferences.sharedPreferences, "LAST_CHECKIN_TIME").put(currentTimeMillis)
        checkInScheduler.scheduleCheckIn()

        if (Logger.DEBUG) {
            Log.d(tag, "Analytics Job finished")
        }

        // Passing false tells the system not to reschedule this run, because the next one is
        // booked explicitly by scheduleCheckIn above.
        jobFinished(params, false)
        return false
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        val tag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(tag, "Check-in job - onStopJob - reason: ${params?.stopReason}")
        }
        // Returning true asks the system to reschedule the job if it is stopped before finishing.
        return true
    }
}
