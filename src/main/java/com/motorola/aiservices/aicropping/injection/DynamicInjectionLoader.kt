package com.motorola.aiservices.aicropping.injection

import app.cropping.AiCroppingSource
import app.inference.TfLiteModelRunner
import ai.model.load.AiModel
import com.motorola.aiservices.aicropping.AiCroppingSourceImpl
import com.motorola.aiservices.aicropping.processing.AiCroppingPostProcessor
import com.motorola.aiservices.aicropping.processing.AiCroppingPreProcessor
import com.motorola.aiservices.core.injection.DynamicModuleLoader
import image.BitmapUtils
import module.registry.ModuleLoader2
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import qualifiers.AiCroppingQualifier

/**
 * Registers AI cropping dependencies when the AI cropping module is loaded.
 */
object DynamicInjectionLoader : DynamicModuleLoader, KoinComponent {
    /**
     * The three get() calls are resolved by Koin from AiCroppingSourceImpl's constructor parameter
     * types, so each of those types needs a definition in a loaded module.
     */
    private val source = module {
        // A single is created once per Koin context, on its first lookup; bind makes that same
        // instance resolvable as AiModel too.
        single<AiCroppingSource>(AiCroppingQualifier) {
            AiCroppingSourceImpl(
                get(),
                get(),
                get()
            )
        } bind AiModel::class
    }

    private val processing = module {
        factory { BitmapUtils }
        // androidContext() works only if Koin was started with an Android context.
        factory { TfLiteModelRunner(androidContext()) }
        factory { AiCroppingPreProcessor(get()) }
        factory { AiCroppingPostProcessor() }
    }

    /**
     * The getter builds a new list on each access, but it always holds the same two module
     * instances.
     */
    override val modules: List<Module> get() = listOf(source, processing)

    override fun load() {
        loadKoinModules(modules)
        // inject() is lazy, so ModuleLoader2 is looked up only on first use and fails then if it
        // has no definition.
        val moduleLoader: ModuleLoader2 by inject()
        // Announce the qualified cropping source once its definitions are in Koin.
        moduleLoader.registerModule(AiCroppingQualifier)
    }
}
