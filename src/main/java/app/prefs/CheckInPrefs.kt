package app.prefs

import android.content.SharedPreferences

/**
 * The preferences the analytics check-in keeps its last check-in time in (CheckInScheduler,
 * CheckInTimeControl, AnalyticsJob).
 */
class CheckInPrefs(val sharedPreferences: SharedPreferences)
