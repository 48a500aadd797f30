package app.di.aiservice

import org.koin.core.module.Module
import app.dynamic.SessionStateMapper
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.motorola.aiservices.domain.dynamicmanager.DynamicDataProvider
import com.motorola.aiservices.domain.dynamicmanager.DynamicDownloadManager
import com.motorola.aiservices.domain.dynamicmanager.DynamicReflectionLoader
import com.motorola.aiservices.domain.dynamicmanager.DynamicUninstallManager
import dynamicconfig.DynamicConfigStore
import ralledex.RalleDexManager
import ralledex.SessionStateListener
import kotlin.jvm.internal.Lambda

/**
 * Registers the dynamic-install beans under the root qualifier. Four keys use interface classes
 * while the definitions build Split* classes, so callers must look them up by the interface.
 */
class AiServiceModule(arity: Int) : Lambda<Unit>(arity), Function1<Module, Unit> {

    override fun invoke(moduleBuilder: Module) {
        // Only DynamicDownloadManager and SessionStateListener are singletons here. Every other
        // bean is a factory and is built anew on each lookup.
        moduleBuilder.single<DynamicDownloadManager> { AiServiceDefinitions.downloadManagerFactory(this, it) as DynamicDownloadManager }
        // These are read once and reused for both singletons. Factories are never queued as eager.
        // Singletons are queued for creation at start when the module asks for it
        // Because this is a factory, SplitDownloadManager and each DynamicConfigStore get separate
        // SplitDynamicDataProvider instances.
        moduleBuilder.factory<DynamicDataProvider> { AiServiceDefinitions.dynamicDataProviderFactory(this, it) as DynamicDataProvider }
        moduleBuilder.factory<DynamicUninstallManager> { AiServiceDefinitions.uninstallManagerFactory(this, it) as DynamicUninstallManager }
        moduleBuilder.factory<DynamicReflectionLoader> { AiServiceDefinitions.reflectionLoaderFactory(this, it) as DynamicReflectionLoader }
        // The install manager is a factory, but its SessionStateListener is a singleton. Every
        // install manager therefore shares one listener and one InstallStateHolder.
        moduleBuilder.factory<RalleDexManager> { AiServiceDefinitions.ralleDexManagerFactory(this, it) as RalleDexManager }
        moduleBuilder.single<SessionStateListener> { AiServiceDefinitions.sessionStateListenerFactory(this, it) as SessionStateListener }
        moduleBuilder.factory<SessionStateMapper> { AiServiceDefinitions.sessionStateMapperFactory(this, it) as SessionStateMapper }
        // This is a factory, yet every lookup uses the same cached holder. Only the create call on
        // its engine factory runs again for each lookup.
        moduleBuilder.factory<SplitInstallManager> { AiServiceDefinitions.splitInstallManagerFactory(this, it) as SplitInstallManager }
        // Because this is a factory, SplitReflectionLoader and each RalleDexManager get
        // separate stores, each with its own data provider.
        moduleBuilder.factory<DynamicConfigStore> { AiServiceDefinitions.dynamicConfigStoreFactory(this, it) as DynamicConfigStore }
    }

    companion object {
        /**
         * Arity 1 matches the single ModuleBuilder parameter of invoke.
         */
        val aiModule = AiServiceModule(1)
    }
}
