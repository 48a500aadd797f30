/*
 * A transcription request carrying a single WhisperParams, left with the default non-parallel
 * flag.
 */
package com.motorola.aiservices.domain.whisper.request

import com.motorola.aiservices.domain.whisper.model.WhisperParams

class OfflineTranscriptionRequest(requestId: String,
                                  override val params: WhisperParams):
    TranscriptionRequest<WhisperParams>(requestId)
