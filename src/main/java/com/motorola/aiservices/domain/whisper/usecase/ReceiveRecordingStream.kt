/*
 * Queueable WHISPER use case that passes recording-stream params to
 * WhisperModel.receiveRecordingStream and returns its WhisperResult. It shares the WHISPER
 * priority with the other Whisper use cases, so they compete at the same level.
 */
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

class ReceiveRecordingStream(
    private val model: WhisperModel,
    private val priorityRepository: PriorityRepository,
    queue: AiPriorityQueue,
    getPreferredHardware: GetModelPreferredHardwareComponent
) :
    QueueableUseCase<WhisperParams, WhisperResult>(queue, AiUseCase.WHISPER, getPreferredHardware) {

    /**
     * Read from the repository on each access rather than cached in this object.
     */
    override val priority: Int get() {
        return priorityRepository.getPriority(AiUseCase.WHISPER)
    }

    /**
     * withContext suspends the caller until the model returns the stream result.
     */
    override suspend fun execute(params: WhisperParams): WhisperResult = withContext(Dispatchers.IO) {
        // Switching to Dispatchers.IO keeps the model call off the caller's dispatcher.
        return@withContext model.receiveRecordingStream(params)
    }
}
