package app.di.core

import analytics.stats.ListStatsStore
import analytics.stats.PrefsLongMapSource
import android.content.SharedPreferences
import app.analytics.AnalyticsEventSet
import app.analytics.CheckInScheduler
import app.analytics.CheckInTimeControl
import app.prefs.CheckInPrefs
import definition.DefinitionParameters
import inject.ApplicationProvider
import kotlin.jvm.internal.Lambda
import scopes.Scope

/**
 * One definition lambda serves six beans. The index picks which type invoke builds, so each
 * companion instance must keep the index that its module registration expects.
 */
class CoreDefinitions(
    val index: Int
) : Lambda<Any>(2), Function2<Scope, DefinitionParameters, Any> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any {
        // Any index other than 0 to 4 builds CheckInPrefs, so an out-of-range index returns prefs
        // instead of failing.
        return when (index) {
            0 -> CheckInTimeControl(
                prefs = scope.get(null, CheckInPrefs::class, null)
            )
            1 -> CheckInScheduler(
                context = ApplicationProvider.getApplication(scope),
                analytics = scope.get(null, app.analytics.AnalyticsEventSet::class, null),
                prefs = scope.get(null, CheckInPrefs::class, null),
                timeControl = scope.get(null, app.analytics.CheckInTimeControl::class, null)
            )
            2 -> AnalyticsEventSet(
                timestamps = scope.get(null, PrefsLongMapSource::class, null),
                appUsage = scope.get(null, ListStatsStore::class, null)
            )
            3 -> PrefsLongMapSource(
                context = ApplicationProvider.getApplication(scope)
            )
            4 -> ListStatsStore(
                context = ApplicationProvider.getApplication(scope)
            )
            else -> CheckInPrefs(scope.get(null, SharedPreferences::class, null))
        }
    }

    /**
     * Indexes 0 to 5 map in order to the when branches above. Renumbering a branch means changing
     * the companion instance that uses it.
     */
    companion object {
        val preferenceRepositoryFactory = CoreDefinitions(0)
        val viewModelFactory = CoreDefinitions(1)
        val repositoryFactory = CoreDefinitions(2)
        val contextProviderFactory = CoreDefinitions(3)
        val localDataSourceFactory = CoreDefinitions(4)
        val preferenceStorageFactory = CoreDefinitions(5)
    }
}
