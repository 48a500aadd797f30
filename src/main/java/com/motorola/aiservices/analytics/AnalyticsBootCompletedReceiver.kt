/*
 * Schedules the analytics check-in once the device reports that booting has finished. The
 * CheckInScheduler is injected through Koin and resolved lazily, on first use inside onReceive.
 */
package com.motorola.aiservices.analytics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import app.analytics.CheckInScheduler
import com.motorola.aiservices.core.log.Logger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AnalyticsBootCompletedReceiver : BroadcastReceiver(), KoinComponent {

    private val checkIn: CheckInScheduler by inject()

    override fun onReceive(context: Context, intent: Intent) {
        val tag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(tag, "onReceive ${intent.action}")
        }
        val action = intent.action
        // Any other action only gets the debug log above, so nothing is scheduled for it.
        if (Intent.ACTION_BOOT_COMPLETED == action) {
            val bootTag = Logger.tag
            if (Logger.DEBUG) {
                Log.d(bootTag, "Boot completed received")
            }
            checkIn.scheduleCheckIn()
        }
    }
}
