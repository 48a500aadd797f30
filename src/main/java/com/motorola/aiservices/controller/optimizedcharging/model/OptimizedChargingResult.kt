/*
 * Controller-side optimized-charging reply; chargerPlugOutTs defaults to 0 and userPatterns to an
 * empty list.
 */
package com.motorola.aiservices.controller.optimizedcharging.model

data class OptimizedChargingResult(
    val what: Int,
    val status: Int,
    val statusCode: Int,
    val chargerPlugOutTs: Long = 0L,
    val userPatterns: ArrayList<BatteryChargeUserPattern> = ArrayList()
)
