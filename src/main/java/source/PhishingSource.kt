package source

import ai.model.load.AiModel

/**
 * The phishing feature module's model source, registered under the Phishing qualifier and bound as
 * AiModel: phishing.facade.PhishingFacade loads it and runs one prediction per URL on it.
 */
interface PhishingSource : AiModel {
    fun runPhishingPrediction(params: PhishingParams): PhishingResult
}
