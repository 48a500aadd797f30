package modeldownload

import app.di.aiservice.AiServiceModule
import app.installer.InstallerChecker
import app.di4.ModuleRegistrar
import com.motorola.aiservices.core.injection.ModuleLoader
import modules.ModelConfigManager
import modules.ModelUsageIndex
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.module
import splitinstall.SplitManagerHolder

/**
 * Modules of the model (feature module) download manager: split install and its session state
 * (app/di/aiservice), and the usage, uninstall and config stores it reads (app/di4).
 */
object ModelDownloadManagerModuleLoader : ModuleLoader {
    /** What the uninstall job and its boot receiver inject, which no other module set holds. */
    private val uninstallJobModule = module {
        factory { ModelUsageIndex(get(), get(), get()) }
        factory { ModelConfigManager(get(), get()) }
        factory { SplitManagerHolder(get()) }
        factory { InstallerChecker(androidApplication()) }
    }

    override val modules: List<Module> by lazy {
        listOf(
            module(moduleDeclaration = AiServiceModule.aiModule),
            module(moduleDeclaration = ModuleRegistrar.coreModule),
            module(moduleDeclaration = ModuleRegistrar.dataModule),
            module(moduleDeclaration = ModuleRegistrar.cacheModule),
            uninstallJobModule,
        )
    }
}
