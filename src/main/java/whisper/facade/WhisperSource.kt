package whisper.facade

import ai.model.load.AiModel
import com.motorola.aiservices.domain.whisper.model.WhisperResult

/**
 * A Whisper engine as the shared loader hands it out (bound to AiModel under WhisperQualifier):
 * the TFLite engine (WhisperSourceImpl) or the Qualcomm HTP one (WhisperSourceQcomImpl).
 */
interface WhisperSource : AiModel {
    suspend fun performWhisper(request: WhisperRequest): WhisperResult
    suspend fun receiveRecordingStream(request: WhisperRequest): WhisperResult
    suspend fun getSupportedLanguages(): List<String>
}
