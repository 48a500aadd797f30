/*
 * Reports installed dynamic modules, one module's install state, and which modules a model
 * configuration still lacks.
 */
package com.motorola.aiservices.domain.dynamicmanager

import com.motorola.aiservices.domain.dynamicmanager.dynamicmodule.DynamicModuleState
import com.motorola.aiservices.domain.model.ModelConfig

interface DynamicDataProvider {
    fun getInstalledModules(): Set<String>
    /**
     * The module name parameter may be null.
     */
    fun getModuleStatus(module: String?): DynamicModuleState

    fun getUninstalledModules(modelConfig: ModelConfig): List<String>
}
