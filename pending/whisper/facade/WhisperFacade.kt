package whisper.facade

import ai.model.load.AiModel
import ai.model.load.ModelConflictLoader
import ai.model.load.Watchdog
import ai.model.mapper.UseCaseMapper
import ai.model.type.ModelType
import com.motorola.aiservices.modelrepository.whisper.model.WhisperResult
import module.registry.ModuleLoader2

class WhisperFacade(
    val provider: ModuleLoader2,
    watchdog: Watchdog,
    mapper: UseCaseMapper
): ModelConflictLoader(
    modelType = ModelType.WHISPER,
    watchdog = watchdog,
    useCaseMapper = mapper
) {

    /**
     * Throws ClassCastException unless request is a WhisperRequest and params is a WhisperMode or
     * null.
     */
    override suspend fun process(request: Any, params: Any?): Any? {
        return transcribe(
            audioRequest = request as WhisperRequest,
            mode = (params as WhisperMode?)
        )
    }

    override fun createPolicy(): AiModel? {
        return provider.getWhisperFacade(ModelType.WHISPER)
    }

    override fun reset() {
        getWhisperEngine()?.release()
    }

    suspend fun transcribe(audioRequest: WhisperRequest, mode: WhisperMode?): WhisperResult {
        when(mode){
            WhisperMode.TRANSCRIPTION -> {
                // If no engine can be obtained, an empty, unfinished result is returned instead of
                // an exception.
                return getWhisperEngine()?.performWhisper(audioRequest) ?: WhisperResult("", "", false)
            }
            WhisperMode.PARALLEL_TRANSCRIPTION -> {
                return getWhisperEngine()?.receiveRecordingStream(audioRequest) ?: WhisperResult("", "", false)
            }
            // A null mode returns an empty result without looking up the engine.
            null -> {
                return WhisperResult("", "", false)
            }
        }
    }

    suspend fun loadSupportedLanguages(): List<String> {
        return getWhisperEngine()?.getSupportedLanguages() ?: emptyList()
    }

    /**
     * Each call goes back through createPolicy, so the engine is looked up every time and never
     * cached here.
     */
    fun getWhisperEngine(): WhisperSource? {
        return createPolicy() as? WhisperSource
    }

}
