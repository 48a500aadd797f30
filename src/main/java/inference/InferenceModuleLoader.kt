package inference

import app.di.AiServiceModule
import app.di3.ModuleRegistry
import app.di5.QueueModule
import com.motorola.aiservices.core.injection.ModuleLoader
import contextmodule.ContextModuleDefinition
import ai.model.load.MemoryMonitor
import ai.model.load.ModelConflictInfoProviderImpl
import ai.model.load.ModelConflictLoader
import ai.model.load.ModelMemoryReleaser
import com.motorola.aiservices.domain.loader.ModelLoader
import com.motorola.aiservices.domain.memory.MemoryReleaser
import com.motorola.aiservices.domain.memory.ModelConflictInfoProvider
import mapper.UseCaseMapper
import modelloading.ModelLoaderImpl
import module.registry.ModuleLoader2
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Modules of the AI request service that the Application registers before content providers start:
 * the app/di module sets (core, controllers, handlers, mappers, platform, parsers), the request
 * queues, the context-engine client and the context data sources, and the model layer.
 */
object InferenceModuleLoader : ModuleLoader {
    /**
     * The model layer, which the other module files hold only for another build
     * (app/di6): ModuleLoader2 (one per app: it remembers which feature modules are loaded), model
     * loading and release over every ModelConflictLoader, and the memory bookkeeping they share.
     */
    private val modelLayer = module {
        single { UseCaseMapper() }
        single { ModuleLoader2(get(), get()) }
        single<ModelLoader> { ModelLoaderImpl(get(), get(), getAll<ModelConflictLoader<*, *, *>>()) }
        single<MemoryReleaser> { ModelMemoryReleaser(getAll<ModelConflictLoader<*, *, *>>(), get(), get()) }
        single<ModelConflictInfoProvider> { ModelConflictInfoProviderImpl(get(), get(), getAll<ModelConflictLoader<*, *, *>>()) }
        single { MemoryMonitor(androidApplication()) }
    }

    override val modules: List<Module> by lazy {
        listOf(
            module(moduleDeclaration = AiServiceModule.coreModule),
            module(moduleDeclaration = AiServiceModule.controllerModule),
            module(moduleDeclaration = AiServiceModule.handlerModule),
            module(moduleDeclaration = AiServiceModule.mapperModule),
            module(moduleDeclaration = AiServiceModule.platformModule),
            module(moduleDeclaration = AiServiceModule.parserModule),
            module(moduleDeclaration = QueueModule),
            module(moduleDeclaration = ContextModuleDefinition),
            modelLayer,
            featureModels,
            featureTypeModels,
        ) + ModuleRegistry.INSTANCE.modules
    }
}
