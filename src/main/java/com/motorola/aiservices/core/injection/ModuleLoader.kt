package com.motorola.aiservices.core.injection

import org.koin.core.module.Module

/**
 * Only supplies module definitions; DynamicModuleLoader also adds load().
 */
interface ModuleLoader {
    /**
     * The module definitions (read as `modules`; getModules() from Java).
     * @return the modules to load.
     */
    val modules: List<Module>
}
