/*
 * Suspend entry point that turns a URL and whitelist into a PhishingResult.
 */
package com.motorola.aiservices.domain.phishing.modelrepo

import com.motorola.aiservices.domain.phishing.model.PhishingParams
import com.motorola.aiservices.domain.phishing.model.PhishingResult

interface PhishingModel {
    suspend fun runPhishingPrediction(
        params: PhishingParams
    ): PhishingResult
}
