package com.motorola.aiservices.domain.optimizedcharging.data

/**
 * Basic interval (plug-in timespan - plug-out timespan) with a weight value
 */
data class BatteryChargeUserPattern(
    val plugInStart: Int,
    val plugInEnd: Int,
    val plugOutStart: Int,
    val plugOutEnd: Int,
    val weight: Double
)
