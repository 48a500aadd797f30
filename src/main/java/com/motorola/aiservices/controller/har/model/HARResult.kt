/*
 * Activity classes that the mapper fills one-to-one from domain HAR results.
 */
package com.motorola.aiservices.controller.har.model

enum class HARResult {
    STILL, WALKING, RUNNING, UNKNOWN
}
