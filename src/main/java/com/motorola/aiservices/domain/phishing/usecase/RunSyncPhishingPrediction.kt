/*
 * Calls the phishing model without the priority queue or the stored whitelist, blocking the
 * calling thread via runBlocking until the suspend prediction returns.
 */
package com.motorola.aiservices.domain.phishing.usecase

import com.motorola.aiservices.domain.phishing.model.PhishingParams
import com.motorola.aiservices.domain.phishing.model.PhishingResult
import com.motorola.aiservices.domain.phishing.modelrepo.PhishingModel

import kotlinx.coroutines.runBlocking

class RunSyncPhishingPrediction(
    private val model: PhishingModel
) {

    operator fun invoke(
        params: PhishingParams
    ): PhishingResult = runBlocking {
        model.runPhishingPrediction(params)
    }
}
