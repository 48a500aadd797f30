/*
 * Holds one scene classification label and its model confidence.
 */
package com.motorola.aiservices.velnono.model

data class VelnoNoResult(
    val classification: String,
    val confidence: Float
)
