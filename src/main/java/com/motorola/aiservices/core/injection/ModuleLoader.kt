package com.motorola.aiservices.core.injection

import org.koin.core.module.Module

/**
 * Only supplies module definitions; DynamicModuleLoader also adds load().
 */
interface ModuleLoader {
    /**
     * This method is responsible for retrieving the module definitions.
     * @return the modules to load.
     */
    val modules: List<Module>
}
