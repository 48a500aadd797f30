/*
 * Wraps performLanguageIdentifier as a QueueableUseCase under its own LANGUAGE_IDENTIFIER key, so
 * its priority is looked up apart from the key extraction use cases.
 */
package com.motorola.aiservices.domain.languageidentifier.usecase

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.languageidentifier.modelrepo.LanguageIdentifierModel
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.priorityqueue.QueueableUseCase
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent

/**
 * Runs language identification as a queued use case keyed by AiUseCase.LANGUAGE_IDENTIFIER.
 */
class ApplyLanguageIdentifier(
    private val model: LanguageIdentifierModel,
    private val priorityRepository: PriorityRepository,
    queue: AiPriorityQueue,
    getPreferredHardware: GetModelPreferredHardwareComponent
) : QueueableUseCase<String, String>(queue, AiUseCase.LANGUAGE_IDENTIFIER, getPreferredHardware) {

    /**
     * The text is handed over as it is, and the returned code is whatever the model gives.
     */
    override suspend fun execute(params: String): String = model.performLanguageIdentifier(params)

    /**
     * A getter, not a stored value, so each read asks the repository for the current
     * LANGUAGE_IDENTIFIER priority.
     */
    override val priority: Int
        get() = priorityRepository.getPriority(AiUseCase.LANGUAGE_IDENTIFIER)
}
