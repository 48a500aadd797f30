package app.analytics

import android.app.Application
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.text.format.DateUtils
import android.util.Log
import app.prefs.CheckInPrefs
import com.motorola.aiservices.analytics.AnalyticsJob
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.core.preference.LongPreference
import java.lang.ref.WeakReference
import java.util.Calendar

class CheckInScheduler(
  context: Application,
  val analyticsData: AnalyticsEventSet,
  val preferences: CheckInPrefs,
  val timeControl: CheckInTimeControl,
) {
  /**
   * Held weakly so the scheduler does not keep the application alive. Once it is cleared,
   * scheduling only logs an error.
   */
  val contextRef = WeakReference(context)

  fun scheduleCheckIn() {
    if (Logger.DEBUG) Log.d(Logger.tag, "scheduleCheckIn")

    // A slot set on an earlier day, or already passed today, moves a day at a time to the next one.
    val now = Calendar.getInstance()
    while (CheckInTimeControl.checkInTime.before(now)) CheckInTimeControl.checkInTime.add(Calendar.DAY_OF_MONTH, 1)

    if (Logger.DEBUG) {
      val delay = CheckInTimeControl.checkInTime.timeInMillis - Calendar.getInstance().timeInMillis
      Log.d(Logger.tag, "getTimeForWork : $delay")
    }

    val preferenceStore = timeControl.preferences.sharedPreferences
    // If the last check-in was more than a day ago, the job runs after 1 ms. Otherwise it waits
    // until the next check-in time, for example 3,300,000 ms at 23:00.
    val timeGapToWork = if (LongPreference(preferenceStore, "LAST_CHECKIN_TIME").exists()) {
      if (System.currentTimeMillis() - LongPreference(preferenceStore, "LAST_CHECKIN_TIME").get() > DateUtils.DAY_IN_MILLIS) {
        1L
      } else {
        CheckInTimeControl.checkInTime.timeInMillis - Calendar.getInstance().timeInMillis
      }
    } else {
      CheckInTimeControl.checkInTime.timeInMillis - Calendar.getInstance().timeInMillis
    }.coerceAtLeast(0L)

    contextRef.get()?.let { context ->
      val jobInfo = JobInfo.Builder(
        1,
        ComponentName(context, AnalyticsJob::class.java)
      )
        .setMinimumLatency(timeGapToWork)
        .build()

      context.getSystemService(JobScheduler::class.java)!!.schedule(jobInfo)
    } ?: Log.e(Logger.tag, "Could not schedule check-in job")

    contextRef.get()?.let {
      if (Logger.DEBUG) {
        Log.d(Logger.tag, "Analytics check-in scheduled to be executed after $timeGapToWork ms")
      }
    }
  }
}
