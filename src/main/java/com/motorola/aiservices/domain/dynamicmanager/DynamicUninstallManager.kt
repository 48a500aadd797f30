/*
 * Takes a list of dynamic module names whose uninstallation is requested.
 */
package com.motorola.aiservices.domain.dynamicmanager

interface DynamicUninstallManager {
    fun requestUninstall(dynamicModules: List<String>)
}
