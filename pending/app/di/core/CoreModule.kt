package app.di.core

import analytics.stats.ListStatsStore
import analytics.stats.PrefsLongMapSource
import app.analytics.AnalyticsEventSet
import app.analytics.CheckInScheduler
import app.analytics.CheckInTimeControl
import app.prefs.CheckInPrefs
import bean.BeanDefinition
import bean.BeanKind
import inject.BeanKeys
import instance.FactoryInstanceFactory
import instance.SingleInstanceFactory
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import modulebuilder.ModuleBuilder
import registry.DefaultQualifier

/**
 * Registers six core beans under the root qualifier with no qualifier name and no extra bound
 * types. Each bean is found only by its own class.
 */
class CoreModule(arity: Int) : Lambda<Unit>(arity), Function1<ModuleBuilder, Unit> {

    override fun invoke(moduleBuilder: ModuleBuilder) {
        // CheckInTimeControl and CheckInScheduler are factories. Every lookup builds a new
        // instance, but each one gets the same singleton CheckInPrefs.
        val timeControlDefinitions = CoreDefinitions.preferenceRepositoryFactory
        val rootQualifier = DefaultQualifier.root
        val factoryBeanKind = BeanKind.Factory
        val timeControlTypes = emptyList<KClass<*>>()
        val timeControlClass = CheckInTimeControl::class
        val timeControlBean = BeanDefinition(
            rootQualifier, timeControlClass, null, timeControlDefinitions, factoryBeanKind, timeControlTypes
        )
        val timeControlKey = BeanKeys.indexKey(timeControlClass, null, rootQualifier)
        val timeControlFactory = FactoryInstanceFactory(timeControlBean, 0)
        moduleBuilder.register(timeControlKey, timeControlFactory, false)
        Pair(moduleBuilder, timeControlFactory)

        val schedulerDefinitions = CoreDefinitions.viewModelFactory
        val schedulerTypes = emptyList<KClass<*>>()
        val schedulerClass = CheckInScheduler::class
        val schedulerBean = BeanDefinition(
            rootQualifier, schedulerClass, null, schedulerDefinitions, factoryBeanKind, schedulerTypes
        )
        val schedulerKey = BeanKeys.indexKey(schedulerClass, null, rootQualifier)
        val checkInSchedulerFactory = FactoryInstanceFactory(schedulerBean, 0)
        moduleBuilder.register(schedulerKey, checkInSchedulerFactory, false)
        Pair(moduleBuilder, checkInSchedulerFactory)

        // AnalyticsEventSet, its two stores and CheckInPrefs are singletons. There is one instance
        // per container, built on first lookup unless queued as eager.
        val eventSetDefinitions = CoreDefinitions.repositoryFactory
        val singleBeanKind = BeanKind.Singleton
        val eventSetTypes = emptyList<KClass<*>>()
        val eventSetClass = AnalyticsEventSet::class
        val eventSetBean = BeanDefinition(
            rootQualifier, eventSetClass, null, eventSetDefinitions, singleBeanKind, eventSetTypes
        )
        val eventSetKey = BeanKeys.indexKey(eventSetClass, null, rootQualifier)
        val eventSetSingle = SingleInstanceFactory(eventSetBean)
        moduleBuilder.register(eventSetKey, eventSetSingle, false)
        // These are read once and reused for every singleton below. Factories are never added to
        // eagerInstances.
        val eagerInstances = moduleBuilder.eagerInstances
        val createdAtStart = moduleBuilder.createdAtStart
        // Singletons are queued for creation at start when the module asks for it
        if (createdAtStart) {
            eagerInstances.add(eventSetSingle)
        }
        Pair(moduleBuilder, eventSetSingle)

        val longMapDefinitions = CoreDefinitions.contextProviderFactory
        val longMapTypes = emptyList<KClass<*>>()
        val longMapClass = PrefsLongMapSource::class
        val longMapBean = BeanDefinition(
            rootQualifier, longMapClass, null, longMapDefinitions, singleBeanKind, longMapTypes
        )
        val longMapKey = BeanKeys.indexKey(longMapClass, null, rootQualifier)
        val prefsLongMapSourceSingle = SingleInstanceFactory(longMapBean)
        moduleBuilder.register(longMapKey, prefsLongMapSourceSingle, false)
        if (createdAtStart) {
            eagerInstances.add(prefsLongMapSourceSingle)
        }
        Pair(moduleBuilder, prefsLongMapSourceSingle)

        val statsStoreDefinitions = CoreDefinitions.localDataSourceFactory
        val statsStoreTypes = emptyList<KClass<*>>()
        val statsStoreClass = ListStatsStore::class
        val statsStoreBean = BeanDefinition(
            rootQualifier, statsStoreClass, null, statsStoreDefinitions, singleBeanKind, statsStoreTypes
        )
        val statsStoreKey = BeanKeys.indexKey(statsStoreClass, null, rootQualifier)
        val listStatsStoreSingle = SingleInstanceFactory(statsStoreBean)
        moduleBuilder.register(statsStoreKey, listStatsStoreSingle, false)
        if (createdAtStart) {
            eagerInstances.add(listStatsStoreSingle)
        }
        Pair(moduleBuilder, listStatsStoreSingle)

        // Definitions fetch their dependencies only inside invoke. CheckInPrefs can therefore be
        // registered after the beans that need it, as long as lookups come after the whole module
        // has run.
        val prefsDefinitions = CoreDefinitions.preferenceStorageFactory
        val prefsTypes = emptyList<KClass<*>>()
        val prefsClass = CheckInPrefs::class
        val prefsBean = BeanDefinition(
            rootQualifier, prefsClass, null, prefsDefinitions, singleBeanKind, prefsTypes
        )
        val prefsKey = BeanKeys.indexKey(prefsClass, null, rootQualifier)
        val checkInPrefsSingle = SingleInstanceFactory(prefsBean)
        moduleBuilder.register(prefsKey, checkInPrefsSingle, false)
        if (createdAtStart) {
            eagerInstances.add(checkInPrefsSingle)
        }
        Pair(moduleBuilder, checkInPrefsSingle)
    }

    companion object {
        /**
         * Arity 1 matches the single ModuleBuilder parameter of invoke.
         */
        val coreModule = CoreModule(1)
    }
}
