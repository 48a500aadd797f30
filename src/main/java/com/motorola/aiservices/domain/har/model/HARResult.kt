/*
 * Lists the four activity values, STILL, WALKING, RUNNING and UNKNOWN.
 */
package com.motorola.aiservices.domain.har.model

enum class HARResult {
    STILL,
    WALKING,
    RUNNING,
    UNKNOWN,
}
