/*
 * Loads a Koin module that builds one shared SeldeTecSourceImpl, then registers BwArtQualifier
 * with the ModuleLoader2 registry. The runner and processor come from factories, so each get()
 * makes a new one, but the single resolves them only once. load() needs Koin already started with
 * an Android context, because the runner factory calls androidContext() and inject() reads the
 * global container.
 */
package com.motorola.aiservices.seldetec.injection

import com.motorola.aiservices.seldetec.SeldeTecSourceImpl
import com.motorola.aiservices.seldetec.processing.SeldeTecProcessor
import com.motorola.aiservices.core.injection.DynamicModuleLoader
import app.seldetec.SeldeTecPredictor
import app.inference.TfLiteModelRunner
import ai.model.load.AiModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import qualifiers.BwArtQualifier
import module.registry.ModuleLoader2

object DynamicInjectionLoader : DynamicModuleLoader, KoinComponent {

    private val source = module {
        // Bound to AiModel too, so this one instance answers for both types under the BW_ART
        // qualifier.
        single<SeldeTecPredictor>(BwArtQualifier) {
            SeldeTecSourceImpl(get<TfLiteModelRunner>(), get<SeldeTecProcessor>())
        } bind AiModel::class

        // Each request builds a new runner around the application context.
        factory { TfLiteModelRunner(androidContext()) }
        factory { SeldeTecProcessor() }
    }

    override val modules: List<Module>
        get() = listOf(
            source
        )

    override fun load() {
        // Loading first means the BwArtQualifier definition exists in Koin before registerModule
        // is called with it.
        loadKoinModules(modules)
        // The delegated inject is lazy, so the registry is resolved on first use on the next line;
        // Koin throws if no ModuleLoader2 is defined by then.
        val moduleRegistry: ModuleLoader2 by inject()
        moduleRegistry.registerModule(BwArtQualifier)
    }

}
