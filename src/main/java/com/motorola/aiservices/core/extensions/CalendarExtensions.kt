package com.motorola.aiservices.core.extensions

import java.util.Calendar

/**
 * Sets the time of this Calendar instance to midnight (00:00:00).
 * This function modifies the calendar in-place, setting the hour, minute
 * and second fields to zero. Note that this function does not
 * change the date portion of the calendar.
 */
fun Calendar.setMidnight() {
    // HOUR_OF_DAY is the 24-hour field, so afternoon times also become 00. The plain HOUR field
    // would keep PM.
    this[Calendar.HOUR_OF_DAY] = 0
    this[Calendar.MINUTE] = 0
    this[Calendar.SECOND] = 0
}
