/*
 * Registers the cartoon GAN source and its two helpers with Koin, then registers
 * CartoonGanQualifier with ModuleLoader2; the source cannot be resolved by that qualifier until
 * load() has run.
 */
package com.motorola.aiservices.melnevik.injection

import ai.model.load.AiModel
import app.cartoon.MelneVikSource
import app.inference.TfLiteModelRunner
import com.motorola.aiservices.core.injection.DynamicModuleLoader
import com.motorola.aiservices.melnevik.MelneVikSourceImpl
import com.motorola.aiservices.melnevik.processor.MelneVikImageProcessor
import image.BitmapUtils
import module.registry.ModuleLoader2
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import qualifiers.CartoonGanQualifier

/**
 * The melnevik feature module: its cartoon GAN source under CartoonGanQualifier, registered with
 * the module loader once loaded.
 */
object DynamicInjectionLoader : DynamicModuleLoader, KoinComponent {

    private val source = module {
        // A single instance, also resolvable as AiModel; its two get() calls resolve the runner
        // and the processor defined below.
        single<MelneVikSource>(CartoonGanQualifier) { MelneVikSourceImpl(get(), get()) } bind AiModel::class
        // A factory, so each resolution builds a new runner; the single above takes one and keeps
        // it.
        factory { TfLiteModelRunner(androidContext()) }
        factory { MelneVikImageProcessor(BitmapUtils) }
    }

    override val modules: List<Module>
        get() = listOf(source)

    override fun load() {
        // The definitions go in first, so the source can be resolved once the qualifier is
        // registered.
        loadKoinModules(modules)
        // A lazy delegate: ModuleLoader2 is looked up only when the next line first uses it.
        val moduleLoader: ModuleLoader2 by inject()
        moduleLoader.registerModule(CartoonGanQualifier)
    }
}
