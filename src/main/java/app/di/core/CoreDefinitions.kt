/*
 * Builds the check-in scheduling and analytics stats objects for a dependency container that calls
 * invoke with a scope and parameters, one kind of object per index. The companion instances fix
 * indices 0 to 5. Index 5, like any other unmatched index, falls to the else branch and builds a
 * CheckInPrefs. Parameters are ignored, and dependencies are resolved from the scope by their
 * registrations.
 */
package app.di.core

import analytics.stats.ListStatsStore
import analytics.stats.PrefsLongMapSource
import android.content.SharedPreferences
import app.analytics.AnalyticsEventSet
import app.analytics.CheckInScheduler
import app.analytics.CheckInTimeControl
import app.prefs.CheckInPrefs
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class CoreDefinitions(
    val index: Int
) : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return when (index) {
            0 -> CheckInTimeControl(
                scope.get<CheckInPrefs>()
            )
            // Besides the application, this takes the event set from index 2, whose source and
            // store come from indices 3 and 4, along with the prefs and the time control.
            1 -> CheckInScheduler(
                scope.androidApplication(),
                scope.get<app.analytics.AnalyticsEventSet>(),
                scope.get<CheckInPrefs>(),
                scope.get<app.analytics.CheckInTimeControl>()
            )
            2 -> AnalyticsEventSet(
                scope.get<PrefsLongMapSource>(),
                scope.get<ListStatsStore>()
            )
            3 -> PrefsLongMapSource(
                scope.androidApplication()
            )
            4 -> ListStatsStore(
                application = scope.androidApplication()
            )
            else -> CheckInPrefs(scope.get<SharedPreferences>())
        }
    }

    companion object {
        val checkInTimeControlFactory = CoreDefinitions(0)
        val checkInSchedulerFactory = CoreDefinitions(1)
        val analyticsEventSetFactory = CoreDefinitions(2)
        val prefsLongMapSourceFactory = CoreDefinitions(3)
        val listStatsStoreFactory = CoreDefinitions(4)
        val checkInPrefsFactory = CoreDefinitions(5)
    }
}
