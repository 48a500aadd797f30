package com.motorola.aiservices.domain.appusage.data

/**
 * timestamp defaults to 0 and the other fields to the -1 invalid marker.
 */
data class AppUsageParams(
    var timestamp: Long = 0,
    // Will have value of -1 for invalid here on.
    var batteryLevel: Int = -1,
    var bluetoothState: Int = -1,
    var headsetState: Int = -1
)
