package app.di.aiservice

import app.dynamic.InstallStateHolder
import app.dynamic.SessionStateMapper
import app.dynamic.SplitDownloadManager
import app.dynamic.SplitDynamicDataProvider
import app.dynamic.SplitReflectionLoader
import app.dynamic.SplitUninstallManager
import app.view.ActivityNavigator
import app.view.KoinHolderCache
import com.motorola.aiservices.domain.dynamicmanager.DynamicDataProvider
import com.motorola.aiservices.domain.repository.ModelUsageInfoRepository
import com.motorola.aiservices.domain.usecase.GetModelConfigurations
import component.KoinHolder
import definition.DefinitionParameters
import dynamicconfig.DynamicConfigStore
import ralledex.RalleDexManager
import ralledex.SessionStateListener
import engine.EngineFactory
import inject.ApplicationProvider
import kotlin.jvm.internal.Lambda
import provider.ProviderBuilder
import resolver.ContextResolver
import scopes.Scope

/**
 * The index selects which dynamic-install type invoke builds. The companion instances fix the
 * indexes at 0 to 8.
 */
class AiServiceDefinitions(
    val index: Int
) : Lambda<Any>(2), Function2<Scope, DefinitionParameters, Any> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any {
        return when (index) {
            0 -> SplitDownloadManager(
                splitInstallManager = scope.get(null, RalleDexManager::class, null),
                getModelConfigurations = scope.get(null, GetModelConfigurations::class, null),
                dynamicDataProvider = scope.get(null, DynamicDataProvider::class, null)
            )
            1 -> SplitDynamicDataProvider(
                navigator = scope.get(null, ActivityNavigator::class, null)
            )
            2 -> SplitUninstallManager(
                navigator = scope.get(null, ActivityNavigator::class, null)
            )
            3 -> SplitReflectionLoader(
                configStore = scope.get(null, DynamicConfigStore::class, null)
            )
            4 -> RalleDexManager(
                dynamicNavigater = scope.get(null, ActivityNavigator::class, null),
                configStore = scope.get(null, DynamicConfigStore::class, null),
                extensionMapper = scope.get(null, SessionStateMapper::class, null),
                repository = scope.get(null, ModelUsageInfoRepository::class, null),
                sessionStateListener = scope.get(null, SessionStateListener::class, null),
                context = ApplicationProvider.getContext(scope)
            )
            // Each new listener gets its own InstallStateHolder. The module registers it as a
            // singleton, so the container shares one holder.
            5 -> SessionStateListener().apply {
                stateHolder = InstallStateHolder()
            }
            6 -> SessionStateMapper()
            // Index 7 does not build ActivityNavigator from the scope. It goes through the engine
            // factory of a process-wide cached KoinHolder.
            7 -> {
                val ctx = ApplicationProvider.getContext(scope)
                // The holder is built once and cached for the whole process
                val holder: KoinHolder = synchronized(KoinHolderCache::class.java) {
                    if (KoinHolderCache.cached == null) {
                        val builder = ProviderBuilder(null)
                        // The application context is preferred so the cached holder does not keep
                        // a shorter-lived context. ctx is used when applicationContext is null.
                        builder.contextResolver = ContextResolver(ctx.applicationContext ?: ctx)
                        KoinHolderCache.cached = builder.build()
                    }
                    KoinHolderCache.cached
                }
                (holder.engineFactory as EngineFactory).create() as ActivityNavigator
            }
            else -> DynamicConfigStore(
                dataProvider = scope.get(null, DynamicDataProvider::class, null)
            )
        }
    }

    /**
     * Index 8, and any higher index, reaches the else branch and builds DynamicConfigStore.
     */
    companion object {
        val modelSelectorFactory = AiServiceDefinitions(0)
        val modelLoaderFactory = AiServiceDefinitions(1)
        val modelCatalogFactory = AiServiceDefinitions(2)
        val modelUpdaterFactory = AiServiceDefinitions(3)
        val usageTrackerFactory = AiServiceDefinitions(4)
        val usageStoreFactory = AiServiceDefinitions(5)
        val modelRequestFactory = AiServiceDefinitions(6)
        val inferenceEngineFactory = AiServiceDefinitions(7)
        val dynamicConfigStoreFactory = AiServiceDefinitions(8)
    }
}
