package com.motorola.aiservices.core.injection

import org.koin.core.module.Module

/**
 * This interface is responsible for loading module definitions into the dependency injection container.
 */
interface DynamicModuleLoader {
    /**
     * This method is responsible for generating the list of modules to load.
     * @return the modules to load.
     */
    val modules: List<Module>

    /**
     * Responsible for loading the modules into the dependency injection container.
     */
    fun load()
}
