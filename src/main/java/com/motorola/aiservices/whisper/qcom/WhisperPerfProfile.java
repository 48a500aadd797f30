/*
 * Performance profiles for the Whisper engine, from BURST (0) to EXTREME_POWER_SAVER (11), each
 * pairing a number with a display name; toString shows both, for example "Balanced (6)", and
 * WhisperManager passes BALANCED before each processing call.
 */
package com.motorola.aiservices.whisper.qcom;

import androidx.annotation.NonNull;

public enum WhisperPerfProfile {
    BURST(0, "Burst"),
    SUSTAINED_HIGH_PERFORMANCE(1, "Sustained High Performance"),
    HIGH_PERFORMANCE(2, "High Performance"),
    MODERATE_HIGH_PERFORMANCE(3, "Moderate High Performance"),
    HIGH_BALANCED(4, "High Balanced"),
    ENHANCE_BALANCED(5, "Enhance Balanced"),
    BALANCED(6, "Balanced"),
    LOW_BALANCED(7, "Low Balanced"),
    HIGH_POWER_SAVER(8, "High Power Saver"),
    POWER_SAVER(9, "Power Saver"),
    LOW_POWER_SAVER(10, "Low Power Saver"),
    EXTREME_POWER_SAVER(11, "Extreme Power Saver");

    private final int value;
    private final String displayName;

    WhisperPerfProfile(int value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    @Override
    @NonNull
    public String toString() {
        return displayName + " (" + value + ")";
    }
}
