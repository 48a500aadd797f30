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
import org.koin.core.parameter.ParametersHolder
import dynamicconfig.DynamicConfigStore
import ralledex.RalleDexManager
import ralledex.SessionStateListener
import engine.EngineFactory
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import kotlin.jvm.internal.Lambda
import provider.ProviderBuilder
import resolver.ContextResolver
import org.koin.core.scope.Scope

/**
 * The index selects which dynamic-install type invoke builds. The companion instances fix the
 * indexes at 0 to 8.
 */
class AiServiceDefinitions(
    val index: Int
) : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return when (index) {
            0 -> SplitDownloadManager(
                splitInstallManager = scope.get<RalleDexManager>(),
                getModelConfigurations = scope.get<GetModelConfigurations>(),
                dynamicDataProvider = scope.get<DynamicDataProvider>()
            )
            1 -> SplitDynamicDataProvider(
                navigator = scope.get<ActivityNavigator>()
            )
            2 -> SplitUninstallManager(
                navigator = scope.get<ActivityNavigator>()
            )
            3 -> SplitReflectionLoader(
                configStore = scope.get<DynamicConfigStore>()
            )
            4 -> RalleDexManager(
                dynamicNavigater = scope.get<ActivityNavigator>(),
                configStore = scope.get<DynamicConfigStore>(),
                extensionMapper = scope.get<SessionStateMapper>(),
                repository = scope.get<ModelUsageInfoRepository>(),
                sessionStateListener = scope.get<SessionStateListener>(),
                context = scope.androidContext()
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
                val ctx = scope.androidContext()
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
                dataProvider = scope.get<DynamicDataProvider>()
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
