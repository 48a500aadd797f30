/*
 * Names device setting kinds as plain enum constants with no values or behavior attached.
 */
package com.motorola.aiservices.domain.contextengine

enum class DeviceSetting {
    DND_SETTING,
    RINGER_VOLUME_SETTING,
    BATTERY_SAVER_MODE,
    NOTIFICATION_HISTORY_SETTING,
    SAFE_MODE_SETTING,
    WIFI_SETTING,
    BLUETOOTH_SETTING,
    AIRPLANE_MODE,
    MOBILE_DATA_SETTING
}
