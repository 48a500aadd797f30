/*
 * Built the same way as the keyword use case, but execute goes to performKeySentenceExtraction;
 * the queue, key and hardware lookup are handed to QueueableUseCase unchanged.
 */
package com.motorola.aiservices.domain.keyextraction.usecase

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.keyextraction.modelrepo.KeyExtractionModel
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.priorityqueue.QueueableUseCase
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent

/**
 * Extracts the key phrases of a text, best first, as a queued use case keyed by AiUseCase.KEY_EXTRACTION.
 */
class ApplyKeySentenceExtraction(
    private val model: KeyExtractionModel,
    private val priorityRepository: PriorityRepository,
    queue: AiPriorityQueue,
    getPreferredHardware: GetModelPreferredHardwareComponent
) : QueueableUseCase<String, List<String>>(queue, AiUseCase.KEY_EXTRACTION, getPreferredHardware) {

    /**
     * Nothing here sorts or filters the list, so any order in it is the model's.
     */
    override suspend fun execute(params: String): List<String> = model.performKeySentenceExtraction(params)

    /**
     * Read fresh on each access, from the same KEY_EXTRACTION entry that the other key extraction
     * use cases read.
     */
    override val priority: Int
        get() = priorityRepository.getPriority(AiUseCase.KEY_EXTRACTION)
}
