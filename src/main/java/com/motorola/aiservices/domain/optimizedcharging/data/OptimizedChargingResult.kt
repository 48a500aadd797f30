package com.motorola.aiservices.domain.optimizedcharging.data

/** The result of the learning module */
data class OptimizedChargingResult(
    /** Status of the operation. @see PEStatus */
    val status: Int,
    /** Status code of the operation. @see PEStatus */
    val statusCode: Int,
    /** Timestamp when the phone was plugged out */
    var chargerPlugOutTs: Long = 0L,
    /** List of user patterns. @see BatteryChargeUserPattern */
    val userPatterns: ArrayList<BatteryChargeUserPattern> = ArrayList(),
    /** Last charging data statistics. @see ChargingData */
    val lastChargingData: ChargingData? = null
)
