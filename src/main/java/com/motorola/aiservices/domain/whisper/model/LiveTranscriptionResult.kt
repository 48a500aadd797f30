/*
 * Holds the text produced by a live transcription.
 */
package com.motorola.aiservices.domain.whisper.model

data class LiveTranscriptionResult(
  val transcription: String,
)
