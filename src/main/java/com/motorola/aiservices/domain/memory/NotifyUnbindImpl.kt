package com.motorola.aiservices.domain.memory

import com.motorola.aiservices.domain.model.AiUseCase
import com.motorola.aiservices.domain.whisper.canceller.TranscriptionCanceller

/**
 * On unbind a running transcription stops, and the use case's model is released if it has sat
 * loaded for more than half of its timeout (the watchdog releases it otherwise).
 */
internal class NotifyUnbindImpl(
    private val memoryReleaser: MemoryReleaser,
    private val transcriptionCanceller: TranscriptionCanceller
) : NotifyUnbind {
    override suspend fun invoke(useCase: AiUseCase) {
        if (useCase == AiUseCase.WHISPER) transcriptionCanceller.cancelTranscription()
        memoryReleaser.release(listOf(useCase), false)
    }
}
