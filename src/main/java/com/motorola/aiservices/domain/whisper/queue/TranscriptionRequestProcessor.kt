/*
 * Contract for running one queued transcription request by suspending, and for handling the
 * exception a request raised.
 */
package com.motorola.aiservices.domain.whisper.queue

import com.motorola.aiservices.domain.whisper.request.TranscriptionRequest

interface TranscriptionRequestProcessor {
    suspend fun processRequest(request: TranscriptionRequest<*>)
    fun handleRequestFailure(request: TranscriptionRequest<*>, exception: Exception)
}
