/*
 * Declares a single operation for cancelling a transcription in progress.
 */
package com.motorola.aiservices.domain.whisper.canceller

internal interface TranscriptionCanceller {

  fun cancelTranscription()
}
