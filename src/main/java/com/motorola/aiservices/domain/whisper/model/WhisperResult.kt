/*
 * Carries a transcription's text, optional timestamps text, and whether it has finished.
 */
package com.motorola.aiservices.domain.whisper.model

data class WhisperResult(
    val transcription: String,
    val timestamps: String?,
    val isFinished: Boolean
)
