/*
 * Two constants, PlugIn and PlugOut, that tell plug-in times from plug-out times.
 */
package com.motorola.aiservices.optimizedcharging.model

internal enum class PatternTime {
    PlugIn, PlugOut
}
