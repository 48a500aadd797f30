package com.motorola.aiservices.core.injection

import koinmodules.KoinModuleRegistry
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier

/**
 * A module's loader whose model source stands under [key], where its feature finds it through
 * KoinModuleRegistry: the definitions are loaded before the key is marked loaded, so they resolve
 * once it is.
 */
abstract class RegistryModuleLoader(private val key: Qualifier, source: Module) : DynamicModuleLoader, KoinComponent {

    override val modules: List<Module> = listOf(source)

    override fun load() {
        loadKoinModules(modules)
        val registry: KoinModuleRegistry by inject()
        registry.loadModule(key)
    }
}
