package com.motorola.aiservices.dravefen.injection

import ai.usecase.MisaRoModel
import app.dravefen.DraveFenDetector
import app.features2.DraveFenKey
import com.motorola.aiservices.core.injection.DynamicModuleLoader
import com.motorola.aiservices.dravefen.DraveFenSourceImpl
import koinmodules.KoinModuleRegistry
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The sky segmentation module's Koin definitions, found by name by DynamicConfigStore once the module
 * is installed: its model source under DraveFenKey, also bound as MisaRoModel, where
 * app.dravefen.DraveFenProcessor finds it through KoinModuleRegistry once the key is marked loaded.
 */
internal object DynamicInjectionLoader : DynamicModuleLoader, KoinComponent {

    private val source = module {
        single<DraveFenDetector>(DraveFenKey) { DraveFenSourceImpl(androidContext()) } bind MisaRoModel::class
    }

    override val modules: List<Module> get() = listOf(source)

    /** The definitions are loaded before the key is marked loaded, so they resolve once it is. */
    override fun load() {
        loadKoinModules(modules)
        val registry: KoinModuleRegistry by inject()
        registry.loadModule(DraveFenKey)
    }
}
