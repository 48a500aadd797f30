package com.motorola.aiservices.backgroundsegmentation.injection

import ai.usecase.MisaRoModel
import app.features2.BackgroundSegmentationKey
import app.segmentation.BackgroundSegmenter
import com.motorola.aiservices.backgroundsegmentation.BackgroundSegmentationSourceImpl
import com.motorola.aiservices.core.injection.DynamicModuleLoader
import koinmodules.KoinModuleRegistry
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The background segmentation module's Koin definitions, found by name by DynamicConfigStore once
 * the module is installed: its model source under BackgroundSegmentationKey, also bound as
 * MisaRoModel, where app.segmentation.BackgroundSegmentationTask finds it through
 * KoinModuleRegistry once the key is marked loaded.
 */
internal object DynamicInjectionLoader : DynamicModuleLoader, KoinComponent {

    private val source = module {
        single<BackgroundSegmenter>(BackgroundSegmentationKey) { BackgroundSegmentationSourceImpl(androidContext()) } bind MisaRoModel::class
    }

    override val modules: List<Module> get() = listOf(source)

    /** The definitions are loaded before the key is marked loaded, so they resolve once it is. */
    override fun load() {
        loadKoinModules(modules)
        val registry: KoinModuleRegistry by inject()
        registry.loadModule(BackgroundSegmentationKey)
    }
}
