/*
 * Limits frame counts to five values, from 15 to 75 in steps of 15, and looks them up by integer.
 */
package com.motorola.aiservices.domain.dalvivel.model

enum class DalviVelFramesNumber(val number: Int) {
    FRAMES_15(15),
    FRAMES_30(30),
    FRAMES_45(45),
    FRAMES_60(60),
    FRAMES_75(75);
    companion object {
        fun fromInt(value: Int): DalviVelFramesNumber {
            // Unknown values fall back to FRAMES_45, so fromInt(20) returns FRAMES_45.
            return DalviVelFramesNumber.entries.firstOrNull { it.number == value } ?: FRAMES_45
        }
        fun isValidValue(value: Int): Boolean {
            return DalviVelFramesNumber.entries.map { it.number }.contains(value)
        }
    }
}
