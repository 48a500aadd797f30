/*
 * Pairs an output string with a float confidence value.
 */
package com.motorola.aiservices.controller.zalriren.model

data class ZalriRenResult(
    val result: String,
    val confidence: Float
)
