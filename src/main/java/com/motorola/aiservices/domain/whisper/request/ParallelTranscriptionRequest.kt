/*
 * A request flagged parallel that holds a first-in-first-out queue of WhisperParams chunks:
 * addRequestParams appends at the tail, getRequestChunk takes from the head, and releaseRequest
 * drops any chunks still waiting.
 */
package com.motorola.aiservices.domain.whisper.request

import com.motorola.aiservices.domain.whisper.model.WhisperParams

class ParallelTranscriptionRequest(requestId: String,
                                   override val params: ArrayDeque<WhisperParams> = ArrayDeque()):
    TranscriptionRequest<ArrayDeque<WhisperParams>>(requestId) {
    init {
        parallel = true
    }

    fun addRequestParams(params: WhisperParams) {
        this.params.add(params)
    }

    /**
     * Returns null once the queue is drained.
     */
    fun getRequestChunk(): WhisperParams? {
        if (params.isNotEmpty()) {
            return params.removeFirst()
        }
        return null
    }

    fun releaseRequest() {
        params.clear()
    }
}
