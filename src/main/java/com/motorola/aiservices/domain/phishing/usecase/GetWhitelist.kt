/*
 * Exposes the repository's whitelist lookup as a queueable use case tagged AiUseCase.PHISHING,
 * handing the queue and hardware lookup to the QueueableUseCase base. execute passes the string
 * list straight to getWhitelist and returns its result unchanged, and priority is read from
 * priorityRepository on every access.
 */
package com.motorola.aiservices.domain.phishing.usecase

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.phishing.datarepo.PhishingRepository
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.priorityqueue.QueueableUseCase
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent

class GetWhitelist(
    private val repository: PhishingRepository,
    private val priorityRepository: PriorityRepository,
    queue: AiPriorityQueue,
    getPreferredHardware: GetModelPreferredHardwareComponent
) : QueueableUseCase<List<String>, List<String>>(queue, AiUseCase.PHISHING, getPreferredHardware) {

    override suspend fun execute(params: List<String>): List<String> {
        return repository.getWhitelist(params)
    }

    override val priority: Int get() = priorityRepository.getPriority(
        AiUseCase.PHISHING
    )
}
