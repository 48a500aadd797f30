/*
 * Wraps the repository's whitelist removal as a queueable use case under AiUseCase.PHISHING,
 * sharing that tag and its priority lookup with the other phishing use cases.
 */
package com.motorola.aiservices.domain.phishing.usecase

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.phishing.datarepo.PhishingRepository
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.priorityqueue.QueueableUseCase
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent

class RemoveFromWhitelist(
    private val repository: PhishingRepository,
    private val priorityRepository: PriorityRepository,
    queue: AiPriorityQueue,
    getPreferredHardware: GetModelPreferredHardwareComponent
) : QueueableUseCase<List<String>, List<String>>(queue, AiUseCase.PHISHING, getPreferredHardware) {

    /**
     * Returns whatever list removeFromWhitelist yields; nothing here checks that the entries were
     * present, so that case is left to the repository.
     */
    override suspend fun execute(params: List<String>): List<String> {
        return repository.removeFromWhitelist(params)
    }

    override val priority: Int get() = priorityRepository.getPriority(
        AiUseCase.PHISHING
    )
}
