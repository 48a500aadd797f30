/*
 * Two install states of a dynamic module, the type getModuleStatus returns.
 */
package com.motorola.aiservices.domain.dynamicmanager.dynamicmodule

enum class DynamicModuleState {
    INSTALLED,
    UNINSTALLED
}
