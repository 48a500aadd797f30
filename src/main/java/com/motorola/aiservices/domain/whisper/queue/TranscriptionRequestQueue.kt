package com.motorola.aiservices.domain.whisper.queue

import com.motorola.aiservices.domain.whisper.model.WhisperParams

/**
 * Each offer carries the processor that will run the request. retryProcessing takes a processor
 * again, because the rescheduled request is handed to it anew.
 */
interface TranscriptionRequestQueue {
    /** Adds the WhisperParams to the request queue.*/
    fun offer(params: WhisperParams, processor: TranscriptionRequestProcessor)
    /** Removes the job with the given request id.*/
    fun removeById(requestId: String): Boolean
    /** Removes all the jobs from the transcription queue.*/
    fun removeAll(): Boolean
    /** Returns whether there is more than one job in transcription queue or not*/
    fun isThereOtherRequestWaiting(): Boolean
    /**Re-schedules the current request to process*/
    fun retryProcessing(processor: TranscriptionRequestProcessor)
    /**Returns entire transcriptionQueue size*/
    fun size(): Int
    /** Shuts the queue down*/
    fun shutdown()
}
