/*
 * Runs a phishing prediction as a queueable use case under AiUseCase.PHISHING, pairing the model
 * with the repository's whitelist. execute first reads the whitelist, then builds new params from
 * the caller's URL and that list, and returns the model's result.
 */
package com.motorola.aiservices.domain.phishing.usecase

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.phishing.datarepo.PhishingRepository
import com.motorola.aiservices.domain.phishing.model.PhishingParams
import com.motorola.aiservices.domain.phishing.model.PhishingResult
import com.motorola.aiservices.domain.phishing.modelrepo.PhishingModel
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.priorityqueue.QueueableUseCase
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent

class RunPhishingPrediction(
    private val model: PhishingModel,
    private val repository: PhishingRepository,
    private val priorityRepository: PriorityRepository,
    queue: AiPriorityQueue,
    getPreferredHardware: GetModelPreferredHardwareComponent
) : QueueableUseCase<PhishingParams, PhishingResult>(queue, AiUseCase.PHISHING, getPreferredHardware) {

    override suspend fun execute(params: PhishingParams): PhishingResult {
        // The stored whitelist replaces the one passed in params
        val userWhitelist = repository.getWhitelist(emptyList())
        // Only the URL is kept from the caller; for example, params whitelist [a] with
        // getWhitelist returning [b] sends just [b] to the model.
        val combinedParams = PhishingParams(params.url, userWhitelist)

        // The repository read finishes before the model call, so the model sees the list as it was
        // at that moment.
        return model.runPhishingPrediction(combinedParams)
    }

    override val priority: Int get() = priorityRepository.getPriority(
        AiUseCase.PHISHING
    )
}
