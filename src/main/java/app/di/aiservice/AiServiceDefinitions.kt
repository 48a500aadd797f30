/*
 * Builds the split-install and model-configuration objects for a dependency container that calls
 * invoke with a scope and parameters, one kind of object per index. Each companion instance fixes
 * one index, and the when in invoke picks the matching constructor. Parameters are ignored and
 * dependencies come from the scope, so building a RalleDexManager pulls in its install manager,
 * config store, mapper and listener through their registrations.
 */
package app.di.aiservice

import app.dynamic.InstallStateHolder
import app.dynamic.SessionStateMapper
import app.dynamic.SplitDownloadManager
import app.dynamic.SplitDynamicDataProvider
import app.dynamic.SplitReflectionLoader
import app.dynamic.SplitUninstallManager
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.motorola.aiservices.domain.dynamicmanager.DynamicDataProvider
import com.motorola.aiservices.domain.repository.ModelUsageInfoRepository
import com.motorola.aiservices.domain.usecase.GetModelConfigurations
import org.koin.core.parameter.ParametersHolder
import dynamicconfig.DynamicConfigStore
import ralledex.RalleDexManager
import ralledex.SessionStateListener
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

class AiServiceDefinitions(
    val index: Int
) : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {

    /**
     * Indices 0 to 7 map to fixed types. Index 8, like any other unmatched index, falls to the
     * else branch and yields a DynamicConfigStore rather than failing.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return when (index) {
            0 -> SplitDownloadManager(
                scope.get<RalleDexManager>(),
                scope.get<GetModelConfigurations>(),
                scope.get<DynamicDataProvider>()
            )
            1 -> SplitDynamicDataProvider(
                scope.get<SplitInstallManager>()
            )
            2 -> SplitUninstallManager(
                scope.get<SplitInstallManager>()
            )
            3 -> SplitReflectionLoader(
                scope.get<DynamicConfigStore>()
            )
            4 -> RalleDexManager(
                scope.get<SplitInstallManager>(),
                scope.get<DynamicConfigStore>(),
                scope.get<SessionStateMapper>(),
                scope.get<ModelUsageInfoRepository>(),
                scope.get<SessionStateListener>(),
                scope.androidContext()
            )
            // A new InstallStateHolder is attached before the listener is returned, so each
            // listener this branch builds gets its own holder rather than a shared one.
            5 -> SessionStateListener().apply {
                stateHolder = InstallStateHolder()
            }
            // This branch returns the SessionStateMapper object itself instead of constructing
            // one, so every call yields the same instance whatever the registration says.
            6 -> SessionStateMapper
            // Index 7 does not build SplitInstallManager from the scope. It goes through
            // SplitInstallManagerFactory, which caches its component for the whole process.
            7 -> {
                // androidContext() needs the container to have been started with an Android
                // context, and the same holds for indices 4 and 8.
                val ctx = scope.androidContext()
                SplitInstallManagerFactory.create(ctx)
            }
            else -> DynamicConfigStore(
                scope.get<DynamicDataProvider>(),
                scope.androidContext()
            )
        }
    }

    companion object {
        val downloadManagerFactory = AiServiceDefinitions(0)
        val dynamicDataProviderFactory = AiServiceDefinitions(1)
        val uninstallManagerFactory = AiServiceDefinitions(2)
        val reflectionLoaderFactory = AiServiceDefinitions(3)
        val ralleDexManagerFactory = AiServiceDefinitions(4)
        val sessionStateListenerFactory = AiServiceDefinitions(5)
        val sessionStateMapperFactory = AiServiceDefinitions(6)
        val splitInstallManagerFactory = AiServiceDefinitions(7)
        val dynamicConfigStoreFactory = AiServiceDefinitions(8)
    }
}
