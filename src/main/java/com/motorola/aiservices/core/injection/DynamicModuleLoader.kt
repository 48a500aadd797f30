package com.motorola.aiservices.core.injection

import org.koin.core.module.Module

/**
 * This interface is responsible for loading module definitions into the dependency injection container.
 */
interface DynamicModuleLoader {
    /**
     * The modules to load (read as `modules`; getModules() from Java).
     * @return the modules to load.
     */
    val modules: List<Module>

    /**
     * Responsible for loading the modules into the dependency injection container.
     */
    fun load()
}
