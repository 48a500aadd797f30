package whisper.facade

import com.motorola.aiservices.domain.whisper.canceller.TranscriptionCanceller

/**
 * Stops the transcription in progress when its client unbinds (NotifyUnbindImpl): a loaded Whisper
 * engine is reset through the facade, which cancels its running transcription, resumes a waiting
 * caller and frees the engine (it loads again on the next request). An engine that isn't loaded
 * runs nothing, so it is left alone.
 */
internal class WhisperTranscriptionCanceller(private val facade: WhisperFacade) : TranscriptionCanceller {
    override fun cancelTranscription() {
        if (facade.getWhisperEngine()?.isLoaded() == true) facade.reset()
    }
}
