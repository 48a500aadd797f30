/*
 * Implements PhishingModel by passing a request's URL and whitelist to
 * PhishingFacade.runOnDispatcher and returning the facade's output as a PhishingResult.
 */
package phishing.impl

import com.motorola.aiservices.domain.phishing.model.PhishingParams
import com.motorola.aiservices.domain.phishing.model.PhishingResult
import com.motorola.aiservices.domain.phishing.modelrepo.PhishingModel
import phishing.facade.PhishingFacade
import phishing.facade.PhishingFacadeParams
import phishing.mapper.PhishingParamsMapper
import phishing.mapper.PhishingResultMapper

class PhishingModelImpl(
    private val facade: PhishingFacade,
    private val paramsMapper: PhishingParamsMapper,
    private val resultMapper: PhishingResultMapper
) : PhishingModel {

    /**
     * Suspends, so it must be called from a coroutine, and nothing here catches errors, so
     * failures from the facade reach the caller unchanged.
     */
    override suspend fun runPhishingPrediction(params: PhishingParams): PhishingResult {
        val result = facade.runOnDispatcher(PhishingFacadeParams(params.url, params.whitelist), null)
        return PhishingResult(result.output)
    }
}
