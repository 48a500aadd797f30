/*
 * Carries one Whisper request: the audio file, the language mode, flags for timestamps, language
 * detection and URI generation, the calling package, and recording state. The data class's
 * generated equals, hashCode and toString are replaced. Because of this, the three chunk and
 * recording flags are left out of both equality and hashing. hashCode keeps a zero slot for a
 * sample array, and toString labels itself WhisperParams.
 */
package whisper.facade

import java.io.File
import java.util.Arrays

data class WhisperRequest(
    val firstChunk: Boolean,
    val audioFile: File,
    val language: TranscribeMode,
    val showTimestamps: Boolean,
    val shouldDetectLang: Boolean,
    val generateUri: Boolean,
    val clientPackage: String,
    val isRecording: Boolean,
    val finishedRecording: Boolean
) {

    // firstChunk, isRecording and finishedRecording take no part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Data classes cannot be subclassed, so this rejects null and every other type.
        if (javaClass != other?.javaClass) return false
        other as WhisperRequest
        if (audioFile != other.audioFile) return false
        if (language != other.language) return false
        if (showTimestamps != other.showTimestamps) return false
        if (shouldDetectLang != other.shouldDetectLang) return false
        if (generateUri != other.generateUri) return false
        return clientPackage == other.clientPackage
    }

    override fun hashCode(): Int {
        // Hashes exactly the six fields that equals compares, so equal requests always share a
        // hash code.
        var result = audioFile.hashCode()
        result = 31 * result + language.hashCode()
        // Each step multiplies by 31 before adding. For example, a running value of 2 followed by
        // a field hash of 7 gives 69.
        result = 31 * result + showTimestamps.hashCode()
        // slot of the absent sample array, which hashes as 0
        result = 31 * result
        result = 31 * result + shouldDetectLang.hashCode()
        result = 31 * result + generateUri.hashCode()
        result = 31 * result + clientPackage.hashCode()
        return result
    }

    override fun toString(): String {
        // shortArray always prints as "null", since Arrays.toString returns that for a null array.
        return "WhisperParams(firstChunk=$firstChunk, audioFile=$audioFile, language=$language, " +
            "showTimestamps=$showTimestamps, shortArray=${Arrays.toString(null as ShortArray?)}, " +
            "shouldDetectLang=$shouldDetectLang, generateUri=$generateUri, clientPackage=$clientPackage, " +
            "isRecording=$isRecording, finishedRecording=$finishedRecording)"
    }
}
