/*
 * Holds a phishing prediction's outcome as a single safe-or-not flag.
 */
package com.motorola.aiservices.domain.phishing.model

data class PhishingResult(
    val isSafe: Boolean
)
