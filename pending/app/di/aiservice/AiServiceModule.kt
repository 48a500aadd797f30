package app.di.aiservice

import app.dynamic.SessionStateMapper
import app.view.ActivityNavigator
import bean.BeanDefinition
import bean.BeanKind
import com.motorola.aiservices.domain.dynamicmanager.DynamicDataProvider
import com.motorola.aiservices.domain.dynamicmanager.DynamicDownloadManager
import com.motorola.aiservices.domain.dynamicmanager.DynamicReflectionLoader
import com.motorola.aiservices.domain.dynamicmanager.DynamicUninstallManager
import dynamicconfig.DynamicConfigStore
import ralledex.RalleDexManager
import ralledex.SessionStateListener
import inject.BeanKeys
import instance.FactoryInstanceFactory
import instance.SingleInstanceFactory
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import modulebuilder.ModuleBuilder
import registry.DefaultQualifier

/**
 * Registers the dynamic-install beans under the root qualifier. Four keys use interface classes
 * while the definitions build Split* classes, so callers must look them up by the interface.
 */
class AiServiceModule(arity: Int) : Lambda<Unit>(arity), Function1<ModuleBuilder, Unit> {

    override fun invoke(moduleBuilder: ModuleBuilder) {
        // Only DynamicDownloadManager and SessionStateListener are singletons here. Every other
        // bean is a factory and is built anew on each lookup.
        val downloadDefinitions = AiServiceDefinitions.modelSelectorFactory
        val singleBeanKind = BeanKind.Singleton
        val rootQualifier = DefaultQualifier.root
        val downloadTypes = emptyList<KClass<*>>()
        val downloadClass = DynamicDownloadManager::class
        val downloadBean = BeanDefinition(
            rootQualifier, downloadClass, null, downloadDefinitions, singleBeanKind, downloadTypes
        )
        val downloadKey = BeanKeys.indexKey(downloadClass, null, rootQualifier)
        val downloadSingle = SingleInstanceFactory(downloadBean)
        moduleBuilder.register(downloadKey, downloadSingle, false)
        // These are read once and reused for both singletons. Factories are never queued as eager.
        val eagerInstances = moduleBuilder.eagerInstances
        val createdAtStart = moduleBuilder.createdAtStart
        // Singletons are queued for creation at start when the module asks for it
        if (createdAtStart) {
            eagerInstances.add(downloadSingle)
        }
        Pair(moduleBuilder, downloadSingle)

        val dataProviderDefinitions = AiServiceDefinitions.modelLoaderFactory
        val factoryBeanKind = BeanKind.Factory
        val dataProviderTypes = emptyList<KClass<*>>()
        // Because this is a factory, SplitDownloadManager and each DynamicConfigStore get separate
        // SplitDynamicDataProvider instances.
        val dataProviderClass = DynamicDataProvider::class
        val dataProviderBean = BeanDefinition(
            rootQualifier, dataProviderClass, null, dataProviderDefinitions, factoryBeanKind, dataProviderTypes
        )
        val dataProviderKey = BeanKeys.indexKey(dataProviderClass, null, rootQualifier)
        val dataProviderFactory = FactoryInstanceFactory(dataProviderBean, 0)
        moduleBuilder.register(dataProviderKey, dataProviderFactory, false)
        Pair(moduleBuilder, dataProviderFactory)

        val uninstallDefinitions = AiServiceDefinitions.modelCatalogFactory
        val uninstallTypes = emptyList<KClass<*>>()
        val uninstallClass = DynamicUninstallManager::class
        val uninstallBean = BeanDefinition(
            rootQualifier, uninstallClass, null, uninstallDefinitions, factoryBeanKind, uninstallTypes
        )
        val uninstallKey = BeanKeys.indexKey(uninstallClass, null, rootQualifier)
        val uninstallFactory = FactoryInstanceFactory(uninstallBean, 0)
        moduleBuilder.register(uninstallKey, uninstallFactory, false)
        Pair(moduleBuilder, uninstallFactory)

        val reflectionDefinitions = AiServiceDefinitions.modelUpdaterFactory
        val reflectionTypes = emptyList<KClass<*>>()
        val reflectionClass = DynamicReflectionLoader::class
        val reflectionBean = BeanDefinition(
            rootQualifier, reflectionClass, null, reflectionDefinitions, factoryBeanKind, reflectionTypes
        )
        val reflectionKey = BeanKeys.indexKey(reflectionClass, null, rootQualifier)
        val reflectionFactory = FactoryInstanceFactory(reflectionBean, 0)
        moduleBuilder.register(reflectionKey, reflectionFactory, false)
        Pair(moduleBuilder, reflectionFactory)

        val installDefinitions = AiServiceDefinitions.usageTrackerFactory
        val installTypes = emptyList<KClass<*>>()
        // The install manager is a factory, but its SessionStateListener is a singleton. Every
        // install manager therefore shares one listener and one InstallStateHolder.
        val installClass = RalleDexManager::class
        val installBean = BeanDefinition(
            rootQualifier, installClass, null, installDefinitions, factoryBeanKind, installTypes
        )
        val installKey = BeanKeys.indexKey(installClass, null, rootQualifier)
        val installFactory = FactoryInstanceFactory(installBean, 0)
        moduleBuilder.register(installKey, installFactory, false)
        Pair(moduleBuilder, installFactory)

        val listenerDefinitions = AiServiceDefinitions.usageStoreFactory
        val listenerTypes = emptyList<KClass<*>>()
        val listenerClass = SessionStateListener::class
        val listenerBean = BeanDefinition(
            rootQualifier, listenerClass, null, listenerDefinitions, singleBeanKind, listenerTypes
        )
        val listenerKey = BeanKeys.indexKey(listenerClass, null, rootQualifier)
        val sessionStateListenerSingle = SingleInstanceFactory(listenerBean)
        moduleBuilder.register(listenerKey, sessionStateListenerSingle, false)
        if (createdAtStart) {
            eagerInstances.add(sessionStateListenerSingle)
        }
        Pair(moduleBuilder, sessionStateListenerSingle)

        val mapperDefinitions = AiServiceDefinitions.modelRequestFactory
        val mapperTypes = emptyList<KClass<*>>()
        val mapperClass = SessionStateMapper::class
        val mapperBean = BeanDefinition(
            rootQualifier, mapperClass, null, mapperDefinitions, factoryBeanKind, mapperTypes
        )
        val mapperKey = BeanKeys.indexKey(mapperClass, null, rootQualifier)
        val mapperFactory = FactoryInstanceFactory(mapperBean, 0)
        moduleBuilder.register(mapperKey, mapperFactory, false)
        Pair(moduleBuilder, mapperFactory)

        // This is a factory, yet every lookup uses the same cached holder. Only the create call on
        // its engine factory runs again for each lookup.
        val navigatorDefinitions = AiServiceDefinitions.inferenceEngineFactory
        val navigatorTypes = emptyList<KClass<*>>()
        val navigatorClass = ActivityNavigator::class
        val navigatorBean = BeanDefinition(
            rootQualifier, navigatorClass, null, navigatorDefinitions, factoryBeanKind, navigatorTypes
        )
        val navigatorKey = BeanKeys.indexKey(navigatorClass, null, rootQualifier)
        val navigatorFactory = FactoryInstanceFactory(navigatorBean, 0)
        moduleBuilder.register(navigatorKey, navigatorFactory, false)
        Pair(moduleBuilder, navigatorFactory)

        val configDefinitions = AiServiceDefinitions.dynamicConfigStoreFactory
        val configTypes = emptyList<KClass<*>>()
        // Because this is a factory, SplitReflectionLoader and each RalleDexManager get
        // separate stores, each with its own data provider.
        val configClass = DynamicConfigStore::class
        val configBean = BeanDefinition(
            rootQualifier, configClass, null, configDefinitions, factoryBeanKind, configTypes
        )
        val configKey = BeanKeys.indexKey(configClass, null, rootQualifier)
        val configFactory = FactoryInstanceFactory(configBean, 0)
        moduleBuilder.register(configKey, configFactory, false)
        Pair(moduleBuilder, configFactory)
    }

    companion object {
        /**
         * Arity 1 matches the single ModuleBuilder parameter of invoke.
         */
        val aiModule = AiServiceModule(1)
    }
}
