/*
 * Carries a URL to check together with a string whitelist.
 */
package com.motorola.aiservices.domain.phishing.model

data class PhishingParams(
    val url: String,
    val whitelist: List<String>
)
