package com.motorola.aiservices.domain.contextengine

/**
 * Represents a data entry for app usage learning in the context engine.
 *
 * @property timestamp The timestamp of the data entry.
 * @property packageName The package name of the application.
 * @property batteryLevel The battery level, defaulting to -1.
 * @property bluetooth The Bluetooth status, defaulting to 0.
 * @property headset The headset status, defaulting to 0.
 */
data class AppUsageLearningData(
    val timestamp: Long,
    val packageName: String,
    var batteryLevel: Int = -1,
    var bluetooth: Int = 0,
    var headset: Int = 0
)
