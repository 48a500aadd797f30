package app.appusage.source

/**
 * The app-usage preferences source under the name the dependency module (app.di2.DefinitionFactory)
 * gives it; AppUsageDataStore takes it as app.appusage.data.PreferencesSource.
 */
typealias AppUsageSource = app.appusage.data.PreferencesSource
