package app.analytics

import android.util.Log
import app.prefs.CheckInPrefs
import com.motorola.aiservices.core.log.Logger
import java.util.Calendar

class CheckInTimeControl(val preferences: CheckInPrefs) {

  init {
    if (Logger.DEBUG) {
      Log.d(Logger.tag, "setCalendarToWork")
    }

    // Mutates the shared calendar on every construction, setting 23:55:00 on the date it holds
    // (CheckInScheduler moves that date forward). Milliseconds keep their original value.
    with(checkInTime) {
      set(Calendar.HOUR_OF_DAY, 23)
      set(Calendar.MINUTE, 55)
      set(Calendar.SECOND, 0)
    }
  }

  companion object {
    val checkInTime: Calendar = Calendar.getInstance()
  }
}
