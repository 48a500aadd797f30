/*
 * Runs one check-in pass as a WorkManager job, with its two dependencies resolved lazily from the
 * Koin container that getKoin returns. First it moves the shared schedule calendar forward by a
 * day if that time has already passed. Then, for each event that passes the filter, it builds a
 * check-in record, moves the event's pending key/value data into it under the event's lock, adds
 * the app version name and submits it through the content resolver. After the loop it stores the
 * current time in a shared preference and calls service.a().
 */
package com.motorola.aiservices.analytics

import a.a.a.j.b
import a.a.a.j.c_2
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.Calendar
import a.a.a.b.f.a_2 as Logger
import m.b.b.a_2 as Koin
import m.b.b.d.a_2 as KoinComponent

class AnalyticsWorker(
    context: Context,
    params: WorkerParameters
) : Worker(context, params), KoinComponent {
    /**
     * Both lazy properties are first resolved inside doWork, so building the worker does not touch
     * the Koin container.
     */
    private val checkInService by lazy { getKoin().a.a().a(c_2::class, null, null) as c_2 }
    private val checkInConfig: b by lazy { getKoin().a.a().a(b::class, null, null) as b }

    override fun doWork(): Result {
        val logger = Logger.a
        var tag = logger.a()
        val debug = Logger.c_3
        if (debug) {
            Log.d(tag, "Check-in job started")
        }

        // Resolving the config prepares the shared schedule calendar.
        requireNotNull(checkInConfig)
        tag = logger.a()
        if (debug) {
            Log.d(tag, "setTimeIntervalInHours")
        }
        // nextWork is the shared calendar itself, and add changes it in place; for example, a
        // stored 09:00 today read at 10:00 becomes 09:00 tomorrow for every reader of b.a_4.
        val nextWork = b.a_4
        if (nextWork.before(Calendar.getInstance())) {
            nextWork.add(Calendar.HOUR_OF_DAY, 24)
        }
        tag = logger.a()
        if (debug) {
            Log.d(tag, "Next Work - ${nextWork.time}")
        }

        val service = checkInService
        tag = logger.a()
        if (debug) {
            Log.d(tag, "executeCheckIn")
        }
        val events = service.b_3
        val serviceContext = service.a_4
        tag = logger.a()
        if (debug) {
            Log.d(tag, "executeCheckIn")
        }

        // Only events whose c() returns true are checked in; the rest keep their pending data for
        // a later run.
        for (event in events.a.filter { it.c() }) {
            val eventTag = Logger.a.a()
            if (Logger.c_3) {
                Log.d(eventTag, "executeEventCheckIn: $event")
            }
            val checkIn = a.a.a.j.g.a_2("AI_SERVICES", event.name, event.version)
            // Copies the pending event data and clears it in one step.
            synchronized(event) {
                for ((key, value) in event.b()) {
                    checkIn.c(key, value)
                }
                event.a()
            }

            val packageName = serviceContext.packageName
            // A missing package is logged and turned into null, so the record gets the fixed
            // fallback text as APKVER instead of the job failing.
            val packageInfo: PackageInfo? = try {
                serviceContext.packageManager.getPackageInfo(packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                Log.e(Logger.a.a(), "PackageManager.NameNotFoundException: ${e.message}")
                null
            }
            val versionName = packageInfo?.versionName ?: "Error when fetching version name"
            val versionTag = Logger.a.a()
            if (Logger.c_3) {
                Log.d(versionTag, "getVersionName returned: $versionName")
            }
            checkIn.c("APKVER", versionName)
            // The record is submitted once per qualifying event, so two qualifying events make two
            // submissions.
            checkIn.b(serviceContext.contentResolver)
        }

        // The timestamp is written even when no event qualified; apply() commits it to memory at
        // once and to disk in the background.
        val preferences = service.c_3
        val currentTimeMillis = System.currentTimeMillis()
        val lastCheckIn = preferences.a()
        val editor = lastCheckIn.a.edit()
        editor.putLong(lastCheckIn.b, currentTimeMillis)
        editor.apply()
        service.a()

        // Only NameNotFoundException is caught above, so any other exception leaves doWork before
        // success is returned.
        return Result.success()
    }

    /**
     * The container comes from h.a.k.a_2.X() instead of the KoinComponent default.
     */
    override fun getKoin(): Koin = h.a.k.a_2.X()
}
