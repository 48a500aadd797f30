package com.motorola.aiservices.objectdetection.injection

import ai.model.load.AiModel
import app.inference.TfLiteModelRunner
import app.objectdetection.ObjectDetectionModel
import com.motorola.aiservices.core.injection.DynamicModuleLoader
import com.motorola.aiservices.objectdetection.ObjectDetectionSourceImpl
import module.registry.ModuleLoader2
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import qualifiers.ObjectDetectionQualifier

/**
 * The object detection module's Koin definitions, found by name by DynamicConfigStore once the
 * module is installed: its model source under ObjectDetectionQualifier, also bound as AiModel, where
 * ObjectDetectionModelImpl finds it through ModuleLoader2.
 */
internal object DynamicInjectionLoader : DynamicModuleLoader, KoinComponent {

    private val source = module {
        single<ObjectDetectionModel>(ObjectDetectionQualifier) { ObjectDetectionSourceImpl(get()) } bind AiModel::class
    }

    private val processing = module {
        factory { TfLiteModelRunner(androidContext()) }
    }

    override val modules: List<Module> get() = listOf(source, processing)

    /** The definitions are loaded before the qualifier is registered, so they resolve once it is. */
    override fun load() {
        loadKoinModules(modules)
        val moduleLoader: ModuleLoader2 by inject()
        moduleLoader.registerModule(ObjectDetectionQualifier)
    }
}
