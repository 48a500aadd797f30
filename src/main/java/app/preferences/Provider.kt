package app.preferences

/**
 * A store of model usage data (uninstall.preferences.SharedPreferencesStore keeps it in
 * SharedPreferences); app.modelusage.ModelUsageRecorder writes through it.
 */
interface Provider
