package com.motorola.aiservices.domain.whisper.usecase

import com.motorola.aiservices.domain.PriorityRepository
import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.priorityqueue.AiPriorityQueue
import com.motorola.aiservices.domain.priorityqueue.QueueableUseCase
import com.motorola.aiservices.domain.usecase.GetModelPreferredHardwareComponent
import com.motorola.aiservices.domain.whisper.model.WhisperParams
import com.motorola.aiservices.domain.whisper.model.WhisperResult
import com.motorola.aiservices.domain.whisper.modelrepo.WhisperModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ApplyOfflineTranscription(
    private val model: WhisperModel,
    private val priorityRepository: PriorityRepository,
    queue: AiPriorityQueue,
    getPreferredHardware: GetModelPreferredHardwareComponent
) :
    QueueableUseCase<WhisperParams, WhisperResult>(queue, AiUseCase.WHISPER, getPreferredHardware) {
    /**
     * Every Whisper use case reads the same WHISPER priority, so none is ranked above another.
     */
    override val priority: Int get() {
        return priorityRepository.getPriority(AiUseCase.WHISPER)
    }
    /**
     * execute
     * params:
     *   params - parameters of the transcription request.
     * returns: the transcription result, waiting until the model has finished
    */

    override suspend fun execute(params: WhisperParams): WhisperResult = withContext(Dispatchers.IO) {
        // withContext suspends the caller until performWhisper returns, so execute always
        // yields the finished transcription rather than a partial one.
        return@withContext model.performWhisper(params)
    }
}
