/*
 * Queueable use case that returns WhisperModel's language list; it needs no input, so its
 * parameter type is Unit and it registers under AiUseCase.WHISPER.
 */
package com.motorola.aiservices.domain.whisper.usecase

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.priorityqueue.QueueableUseCase
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import com.motorola.aiservices.domain.whisper.modelrepo.WhisperModel

class GetSupportedLanguages(
    private val model: WhisperModel,
    private val priorityRepository: PriorityRepository,
    queue: AiPriorityQueue,
    getPreferredHardware: GetModelPreferredHardwareComponent
) : QueueableUseCase<Unit, List<String>>(queue, AiUseCase.WHISPER, getPreferredHardware) {
    /**
     * The getter asks the repository on every read, so a changed WHISPER priority applies at the
     * next access without rebuilding this object.
     */
    override val priority: Int get() {
        return priorityRepository.getPriority(AiUseCase.WHISPER)
    }
    /**
     * execute
     * params: none
     * returns: list of supported languages
    */
    override suspend fun execute(params: Unit): List<String> = model.getSupportedLanguages()
}
