/*
 * Base request: an id, typed params, and a parallel flag subclasses set.
 */
package com.motorola.aiservices.domain.whisper.request

abstract class TranscriptionRequest<out P>(val requestId: String) {
    abstract val params: P
    var parallel = false
    val isParallel: Boolean
        get() = parallel
}
