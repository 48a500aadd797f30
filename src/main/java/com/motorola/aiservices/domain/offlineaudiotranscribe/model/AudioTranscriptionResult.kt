/*
 * Holds partial and final transcription text, and either of them may be null.
 */
package com.motorola.aiservices.domain.offlineaudiotranscribe.model

data class AudioTranscriptionResult(
    val partialTranscription: String?,
    val finalTranscription: String?
)
