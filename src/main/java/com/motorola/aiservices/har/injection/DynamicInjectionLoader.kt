package com.motorola.aiservices.har.injection

import ai.model.load.AiModel
import app.har.HarModel
import com.motorola.aiservices.core.injection.DynamicModuleLoader
import module.registry.ModuleLoader2
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import qualifiers.HarQualifier

/**
 * Loads the HAR feature module ("har", shared by HAR and HAR_TRANSITION): one HarModel under
 * HarQualifier, so HarRecognizer and HarTransitionRecognizer share the activity the transitions
 * are told from.
 */
object DynamicInjectionLoader : DynamicModuleLoader, KoinComponent {

    private val source = module {
        single(HarQualifier) { HarModel() } bind AiModel::class
    }

    override val modules: List<Module>
        get() = listOf(source)

    override fun load() {
        loadKoinModules(modules)
        val moduleLoader: ModuleLoader2 by inject()
        moduleLoader.registerModule(HarQualifier)
    }
}
