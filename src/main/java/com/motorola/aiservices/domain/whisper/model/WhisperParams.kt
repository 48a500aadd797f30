/*
 * Bundles the inputs of one whisper transcription request: the audio as both Uri and File, the
 * language, optional raw ShortArray samples, the request id, and the recording and processing
 * flags. Equality and hashing are written out by hand so the sample array is compared by content
 * rather than by reference.
 */
package com.motorola.aiservices.domain.whisper.model

import android.net.Uri
import java.io.File

data class WhisperParams(
    val audioUri: Uri,
    val audioFile: File,
    val language: Language,
    val showTimestamps: Boolean,
    val shortArray: ShortArray?,
    val shouldDetectLang: Boolean,
    val generateUri: Boolean,
    val requestId: String,
    val isRecording: Boolean,
    val finishedRecording: Boolean,
    val firstRequest: Boolean,
    val isParallel: Boolean
) {

    // Compares the array by content; isRecording takes no part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WhisperParams

        if (audioUri != other.audioUri) return false
        if (audioFile != other.audioFile) return false
        if (language != other.language) return false
        if (showTimestamps != other.showTimestamps) return false
        // Two null arrays match; one null and one non-null array do not.
        if (shortArray != null) {
            if (other.shortArray == null) return false
            if (!shortArray.contentEquals(other.shortArray)) return false
        } else if (other.shortArray != null) return false
        if (shouldDetectLang != other.shouldDetectLang) return false
        if (generateUri != other.generateUri) return false
        if (requestId != other.requestId) return false
        if (finishedRecording != other.finishedRecording) return false
        if (firstRequest != other.firstRequest) return false
        return isParallel == other.isParallel
    }

    /**
     * Hashes exactly the fields that equals compares. Two params that differ only in isRecording
     * are equal and share a hash, so a HashSet keeps just one of them.
     */
    override fun hashCode(): Int {
        var result = audioUri.hashCode()
        result = 31 * result + audioFile.hashCode()
        result = 31 * result + language.hashCode()
        result = 31 * result + showTimestamps.hashCode()
        // contentHashCode agrees with contentEquals, so arrays with equal contents hash alike; a
        // null array adds 0.
        result = 31 * result + (shortArray?.contentHashCode() ?: 0)
        result = 31 * result + shouldDetectLang.hashCode()
        result = 31 * result + generateUri.hashCode()
        result = 31 * result + requestId.hashCode()
        result = 31 * result + finishedRecording.hashCode()
        result = 31 * result + firstRequest.hashCode()
        result = 31 * result + isParallel.hashCode()
        return result
    }
}
