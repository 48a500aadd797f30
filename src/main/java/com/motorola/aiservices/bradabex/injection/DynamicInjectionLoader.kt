package com.motorola.aiservices.bradabex.injection

import ai.model.load.AiModel
import app.inference.TfLiteModelRunner
import app.sepia.BradaBexSource
import com.motorola.aiservices.bradabex.BradaBexProcessor
import com.motorola.aiservices.bradabex.BradaBexSourceImpl
import com.motorola.aiservices.core.injection.DynamicModuleLoader
import module.registry.ModuleLoader2
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import qualifiers.AiSepiaQualifier

object DynamicInjectionLoader : DynamicModuleLoader, KoinComponent {

    private val source = module {
        // A single instance is kept under the qualifier and is also bound as AiModel. The
        // runner and processor are factories, but this single resolves each of them only once.
        single<BradaBexSource>(AiSepiaQualifier) { BradaBexSourceImpl(get(), get()) } bind AiModel::class
        factory { TfLiteModelRunner(androidContext()) }
        factory { BradaBexProcessor() }
    }

    override val modules: List<Module>
        get() = listOf(
            source
        )

    /**
     * The modules are loaded before registering so that the qualified source is resolvable when
     * the qualifier is registered.
     */
    override fun load() {
        loadKoinModules(modules)
        val moduleLoader: ModuleLoader2 by inject()
        moduleLoader.registerModule(AiSepiaQualifier)
    }

}
