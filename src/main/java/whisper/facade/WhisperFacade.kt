/*
 * Runs Whisper requests against an engine that ModuleLoader2 finds for ModelType.WHISPER, as a
 * ModelConflictLoader whose base receives the Watchdog and mapper. process forwards to transcribe,
 * which picks the engine call by WhisperMode. Every engine access looks the model up again and
 * casts it to WhisperSource. A missing model, or one of another type, therefore gives an empty
 * result, an empty language list or a skipped release.
 */
package whisper.facade

import ai.model.load.AiModel
import ai.model.load.ModelConflictLoader
import ai.model.load.Watchdog
import com.motorola.aiservices.domain.whisper.model.WhisperResult
import mapper.UseCaseMapper
import module.registry.ModuleLoader2
import usecase.ModelType

class WhisperFacade(
    val provider: ModuleLoader2,
    watchdog: Watchdog,
    mapper: UseCaseMapper
): ModelConflictLoader<WhisperRequest, WhisperMode?, WhisperResult>(
    aiUseCase = ModelType.WHISPER,
    watchdog = watchdog,
    useCaseMapper = mapper
) {

    override suspend fun process(request: WhisperRequest, params: WhisperMode?): WhisperResult {
        return transcribe(
            audioRequest = request,
            mode = params
        )
    }

    override fun findModel(): AiModel? {
        return provider.getModel(ModelType.WHISPER)
    }

    override fun reset() {
        // With no engine found, reset does nothing.
        getWhisperEngine()?.release()
    }

    suspend fun transcribe(audioRequest: WhisperRequest, mode: WhisperMode?): WhisperResult {
        when(mode){
            WhisperMode.TRANSCRIPTION -> {
                // Without an engine, the result has empty transcription and timestamps and
                // isFinished false.
                return getWhisperEngine()?.performWhisper(audioRequest) ?: WhisperResult("", "", false)
            }
            WhisperMode.PARALLEL_TRANSCRIPTION -> {
                return getWhisperEngine()?.receiveRecordingStream(audioRequest) ?: WhisperResult("", "", false)
            }
            null -> {
                // A null mode never touches the engine and returns the same empty result.
                return WhisperResult("", "", false)
            }
        }
    }

    suspend fun loadSupportedLanguages(): List<String> {
        return getWhisperEngine()?.getSupportedLanguages() ?: emptyList()
    }

    /**
     * Each call goes back through findModel, so the engine is looked up every time and never
     * cached here.
     */
    fun getWhisperEngine(): WhisperSource? {
        // The safe cast yields null when the model is not a WhisperSource.
        return findModel() as? WhisperSource
    }

}
