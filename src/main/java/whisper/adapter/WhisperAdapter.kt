/*
 * Implements WhisperModel on top of WhisperFacade. Each WhisperParams is converted by the mapper
 * and passed to the facade's runOnDispatcher with a WhisperMode. A new WhisperResult is then built
 * from the response's transcription, timestamps and isFinished.
 */
package whisper.adapter

import app.whisper.WhisperRequestMapper
import com.motorola.aiservices.domain.whisper.model.WhisperParams
import com.motorola.aiservices.domain.whisper.model.WhisperResult
import com.motorola.aiservices.domain.whisper.modelrepo.WhisperModel
import whisper.facade.WhisperFacade
import whisper.facade.WhisperMode

class WhisperAdapter(
    val facade: WhisperFacade,
    val mapper: WhisperRequestMapper,
): WhisperModel {
    override suspend fun getSupportedLanguages(): List<String> {
        // Gives an empty list when the facade finds no Whisper engine.
        return facade.loadSupportedLanguages()
    }

    override suspend fun performWhisper(audioRequest: WhisperParams): WhisperResult {
        val jniRequest = mapper.toRequest(audioRequest)
        // TRANSCRIPTION is the mode under which WhisperFacade.transcribe calls the engine's
        // performWhisper.
        val response = facade.runOnDispatcher(jniRequest, WhisperMode.TRANSCRIPTION)
        return WhisperResult(response.transcription, response.timestamps, response.isFinished)
    }

    override suspend fun receiveRecordingStream(audioRequest: WhisperParams): WhisperResult {
        val jniRequest = mapper.toRequest(audioRequest)
        // PARALLEL_TRANSCRIPTION makes transcribe call the engine's receiveRecordingStream
        // instead.
        val response = facade.runOnDispatcher(jniRequest, WhisperMode.PARALLEL_TRANSCRIPTION)
        return WhisperResult(response.transcription, response.timestamps, response.isFinished)
    }
}
