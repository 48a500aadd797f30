package com.motorola.aiservices.domain.whisper.modelrepo

import com.motorola.aiservices.domain.whisper.model.WhisperParams
import com.motorola.aiservices.domain.whisper.model.WhisperResult

interface WhisperModel {
    /**
     * performWhisper
     * params:
     * @param input - parameters of the transcription request.
     */
    suspend fun performWhisper(input: WhisperParams): WhisperResult

    /**
     * getSupportedLanguages
     * returns: list of supported languages
     */
    suspend fun getSupportedLanguages(): List<String>
    /**
     * Takes the same WhisperParams and returns the same WhisperResult type as performWhisper;
     * ReceiveRecordingStream calls it.
     */
    suspend fun receiveRecordingStream(input: WhisperParams): WhisperResult
}
