/*
 * Holds an activity context id with its start time, end time and duration, and prints them as one
 * labelled line.
 */
package com.motorola.aiservices.domain.contextengine

data class ActivityObject(
    val activityContextId: String,
    val startTime: Long,
    val endTime: Long,
    val duration: Long
) {
    override fun toString(): String {
        return " Activity : $activityContextId, Start time : $startTime, End time :$endTime, Duration : $duration "
    }
}
