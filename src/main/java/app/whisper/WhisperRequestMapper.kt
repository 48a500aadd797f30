/*
 * Converts domain WhisperParams into a facade WhisperRequest. Fields are copied positionally, so
 * their order must match the constructor, and Language becomes the matching TranscribeMode.
 */
package app.whisper

import com.motorola.aiservices.domain.whisper.model.Language
import com.motorola.aiservices.domain.whisper.model.WhisperParams
import whisper.facade.TranscribeMode
import whisper.facade.WhisperRequest

object WhisperRequestMapper {
    fun toRequest(params: WhisperParams): WhisperRequest = WhisperRequest(
        params.firstRequest,
        params.audioFile,
        when (params.language) {
            // This when has no else branch, so a new Language value fails to compile until a mode
            // is mapped here.
            Language.ENGLISH -> TranscribeMode.ENGLISH
            Language.SPANISH -> TranscribeMode.SPANISH
            Language.FRENCH -> TranscribeMode.FRENCH
            Language.CHINESE -> TranscribeMode.CHINESE
        },
        params.showTimestamps,
        params.shouldDetectLang,
        params.generateUri,
        params.requestId,
        params.isRecording,
        params.finishedRecording
    )
}
