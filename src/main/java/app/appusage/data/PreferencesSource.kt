package app.appusage.data

import android.content.Context
import android.content.SharedPreferences

/**
 * The preferences file of the app-usage feature: the subscribed context ids and the time of the
 * last training.
 */
class PreferencesSource(context: Context) {
    val preferences: SharedPreferences? =
        context.getSharedPreferences("app_usage_prefs", Context.MODE_PRIVATE)
}
