package com.motorola.aiservices.core.injection

import modulebuilder.a

/**
 * Only supplies module definitions; DynamicModuleLoader also adds load().
 */
interface ModuleLoader {
    /**
     * This method is responsible for retrieving the module definitions.
     * @return the modules to load.
     */
    fun getModules(): List<a>
}
