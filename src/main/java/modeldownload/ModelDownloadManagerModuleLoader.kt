package modeldownload

import app.di.aiservice.AiServiceModule
import app.di4.ModuleRegistrar
import com.motorola.aiservices.core.injection.ModuleLoader
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Modules of the model (feature module) download manager: split install and its session state
 * (app/di/aiservice), and the usage, uninstall and config stores it reads (app/di4).
 */
object ModelDownloadManagerModuleLoader : ModuleLoader {
    override val modules: List<Module> by lazy {
        listOf(
            module(moduleDeclaration = AiServiceModule.aiModule),
            module(moduleDeclaration = ModuleRegistrar.coreModule),
            module(moduleDeclaration = ModuleRegistrar.dataModule),
            module(moduleDeclaration = ModuleRegistrar.imageModule),
        )
    }
}
