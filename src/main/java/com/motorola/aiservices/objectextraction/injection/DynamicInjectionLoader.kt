package com.motorola.aiservices.objectextraction.injection

import ai.model.load.AiModel
import com.motorola.aiservices.core.injection.DynamicModuleLoader
import com.motorola.aiservices.domain.objectextraction.modelrepo.ObjectExtractionModel
import com.motorola.aiservices.objectextraction.ObjectExtractionSourceImpl
import module.registry.ModuleLoader2
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module
import qualifiers.ObjectExtractionQualifier

/**
 * The object extraction module's Koin definitions, found by name by DynamicConfigStore once the
 * module is installed: its model source under ObjectExtractionQualifier, also bound as AiModel,
 * where app.objectextraction.ObjectExtractionModelImpl finds it through ModuleLoader2.
 */
internal object DynamicInjectionLoader : DynamicModuleLoader, KoinComponent {

    private val source = module {
        single(ObjectExtractionQualifier) { ObjectExtractionSourceImpl(androidContext()) } binds arrayOf(ObjectExtractionModel::class, AiModel::class)
    }

    override val modules: List<Module> get() = listOf(source)

    /** The definitions are loaded before the qualifier is registered, so they resolve once it is. */
    override fun load() {
        loadKoinModules(modules)
        val moduleLoader: ModuleLoader2 by inject()
        moduleLoader.registerModule(ObjectExtractionQualifier)
    }
}
