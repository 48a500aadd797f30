/*
 * Converts a domain phishing result to the parcelled form, carrying only the safety flag and
 * leaving the whitelist null.
 */
package com.motorola.aiservices.controller.phishing.mapper

import com.motorola.aiservices.controller.phishing.model.PhishingResult
import com.motorola.aiservices.domain.phishing.model.PhishingResult as PhishingDomainResult

class PhishingResultMapper {

    fun toController(result: PhishingDomainResult): PhishingResult {
        return PhishingResult(result.isSafe, null)
    }
}
