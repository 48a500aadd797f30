package com.motorola.aiservices.core.injection

import modulebuilder.a

/**
 * This interface is responsible for loading module definitions into the dependency injection container.
 */
interface DynamicModuleLoader {
    /**
     * This method is responsible for generating the list of modules to load.
     * @return the modules to load.
     */
    fun getModules(): List<a>

    /**
     * Responsible for loading the modules into the dependency injection container.
     */
    fun load()
}
