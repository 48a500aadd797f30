/*
 * Registers the check-in and analytics builders with a Koin module, pairing each type with the
 * CoreDefinitions instance for its index and casting the result. CheckInTimeControl and
 * CheckInScheduler are factories, rebuilt on every request. The event set, stats source, stats
 * store and prefs are singletons, created once and shared.
 */
package app.di.core

import org.koin.core.module.Module
import analytics.stats.ListStatsStore
import analytics.stats.PrefsLongMapSource
import app.analytics.AnalyticsEventSet
import app.analytics.CheckInScheduler
import app.analytics.CheckInTimeControl
import app.prefs.CheckInPrefs
import kotlin.jvm.internal.Lambda

class CoreModule(arity: Int) : Lambda<Unit>(arity), Function1<Module, Unit> {

    override fun invoke(moduleBuilder: Module) {
        moduleBuilder.factory<CheckInTimeControl> { CoreDefinitions.checkInTimeControlFactory(this, it) as CheckInTimeControl }
        // Because both are factories, each new CheckInScheduler also gets a fresh
        // CheckInTimeControl, while the two share the single CheckInPrefs.
        moduleBuilder.factory<CheckInScheduler> { CoreDefinitions.checkInSchedulerFactory(this, it) as CheckInScheduler }
        moduleBuilder.single<AnalyticsEventSet> { CoreDefinitions.analyticsEventSetFactory(this, it) as AnalyticsEventSet }
        // Singletons are queued for creation at start when the module asks for it
        moduleBuilder.single<PrefsLongMapSource> { CoreDefinitions.prefsLongMapSourceFactory(this, it) as PrefsLongMapSource }
        moduleBuilder.single<ListStatsStore> { CoreDefinitions.listStatsStoreFactory(this, it) as ListStatsStore }
        moduleBuilder.single<CheckInPrefs> { CoreDefinitions.checkInPrefsFactory(this, it) as CheckInPrefs }
    }

    companion object {
        val coreModule = CoreModule(1)
    }
}
