/*
 * Loads a dynamic module by possibly null name, returning a Boolean outcome.
 */
package com.motorola.aiservices.domain.dynamicmanager

interface DynamicReflectionLoader {
    fun load(module: String?): Boolean
}
