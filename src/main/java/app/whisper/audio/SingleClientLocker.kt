/*
 * Grants the transcription lock to one request id at a time, keeping an isTranscribing flag and
 * the inherited requestId. The holder may request again only when firstRequest is false, and a
 * release clears both fields.
 */
package app.whisper.audio

import android.util.Log
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.whisper.datarepo.TranscriptionLocker

/**
 * Transcription Locker to allow a single client transcribe at a time.
 *
 * A single client means that a following request must be processed before finish the current request
 *
 */


class SingleClientLocker : TranscriptionLocker() {
    /**
     * Set by each granted request and cleared only by a matching or null release.
     */
    private var isTranscribing: Boolean = false


    override fun requestLock(requestId: String, firstRequest: Boolean): Boolean {
        if (Logger.DEBUG) Log.d(
            Logger.tag,
            "requestLock - params[isTranscribing: $isTranscribing, sameClient: (${this.requestId}, $requestId), firstRequest: $firstRequest]"
        )
        // For example, while A holds the lock, a request from A with firstRequest false gets true,
        // while a request from A with firstRequest true, or from any B, gets false.
        if (!isTranscribing || (this.requestId == requestId && firstRequest.not())) {
            if (Logger.DEBUG) Log.d(
                Logger.tag,
                "requestLock - Whisper is successfully locked to transcribe for $requestId"
            )
            isTranscribing = true
            this.requestId = requestId
            return true
        }
        if (Logger.DEBUG) Log.d(
            Logger.tag,
            "requestLock - Cannot start a new transcription. Whisper is now busy processing a transcription for ${this.requestId}"
        )
        return false
    }

    override fun releaseLock(requestId: String?) {
        if (Logger.DEBUG) Log.d(
            Logger.tag,
            "releaseLock - release lock from ${this.requestId}"
        )
        // A null id releases the lock unconditionally; a different non-null id only logs an error
        // and leaves the lock held.
        if (requestId != this.requestId && requestId != null) {
            Log.e(
                Logger.tag,
                "Transcription isn't locked for $requestId, it's locked for ${this.requestId}"
            )
        } else {
            isTranscribing = false
            this.requestId = ""
        }
    }
}
