/*
 * Registers the phishing feature with Koin at runtime. A module supplies the PhishingSource
 * singleton and the factories it needs. load installs that module and then registers the phishing
 * qualifier with the shared ModuleLoader2.
 */
package com.motorola.aiservices.phishing.injection

import com.motorola.aiservices.core.injection.DynamicModuleLoader
import com.motorola.aiservices.phishing.PhishingSourceImpl
import com.motorola.aiservices.phishing.processing.PhishingPreProcess
import app.inference.TfLiteModelRunner
import ai.model.load.AiModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import source.PhishingSource
import qualifiers.PhishingQualifier
import module.registry.ModuleLoader2

internal object DynamicInjectionLoader : DynamicModuleLoader, KoinComponent {

    private val source = module {
        // One instance per Koin context under PhishingQualifier, also resolvable as AiModel. Its
        // three constructor arguments are resolved by type from the graph.
        single<PhishingSource>(PhishingQualifier) {
            PhishingSourceImpl(get(), get(), get())
        } bind AiModel::class
        // Factories create a new pre-processor and model runner on every request.
        factory { PhishingPreProcess() }
        factory { TfLiteModelRunner(androidContext()) }
    }

    override val modules: List<Module>
        get() = listOf(source)

    override fun load() {
        loadKoinModules(modules)
        // The lookup runs after loadKoinModules, so the phishing definitions are in the graph
        // before the qualifier is registered.
        val moduleLoader: ModuleLoader2 by inject()
        moduleLoader.registerModule(PhishingQualifier)
    }

}
