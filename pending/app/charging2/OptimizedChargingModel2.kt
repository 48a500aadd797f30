package app.charging2

import ai.mapper.UseCaseMapper
import ai.model.load.AiModel
import ai.model.load.ModelConflictLoader
import ai.model.load.Watchdog
import ai.model.type.ModelType
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import module.registry.ModuleLoader2

internal class OptimizedChargingModel2(
    private val modelLoader: ModuleLoader2,
    watchdog: Watchdog,
    mapper: UseCaseMapper,
) : ModelConflictLoader(ModelType.OPTIMIZED_CHARGING, watchdog, mapper) {

    override fun createPolicy(): AiModel<*>? {
        return modelLoader.getWhisperFacade(ModelType.OPTIMIZED_CHARGING)
    }

    override fun reset() {
        val tag = Logger.tag
        if (Logger.DEBUG) Log.d(tag, "Releasing the Model")
        getModel()?.release()
    }

    fun getModel(): OptimizedChargingFacade? {
        return createPolicy() as? OptimizedChargingFacade
    }

    suspend fun loadModel() {
        val model = createPolicy()
        // Skips loading when no facade exists or it is already loaded, so repeated calls don't
        // reload.
        if (model == null || model.isLoaded()) {
            return
        }

        val tag = Logger.tag
        if (Logger.DEBUG) Log.d(tag, "Loading the Model")
        getModel()?.load()
    }

    override suspend fun process(input: Any?, extra: Any?): OptimizedChargingResult2 {
        // Input must be a ReplySender. Any other type throws ClassCastException.
        val sender = input as ReplySender
        val tag = Logger.tag
        if (Logger.DEBUG) Log.d(tag, "Invoked execute")
        // With no facade, this returns status 1, code 101 instead of throwing.
        return getModel()?.predict(sender.request) ?: OptimizedChargingResult2(1, 101)
    }

    suspend fun getUserPatterns(): OptimizedChargingResult2 {
        val tag = Logger.tag
        if (Logger.DEBUG) Log.d(tag, "Invoked getUserPatterns")
        loadModel()
        val model = getModel()
        val result = model?.getUserPatterns() ?: OptimizedChargingResult2(1, 101)
        // The model is released after each query, so every call loads it again.
        reset()
        return result
    }

    suspend fun trainModel(params: OptimizedChargingTrainingParams2): ModelLoadAction {
        val tag = Logger.tag
        if (Logger.DEBUG) Log.d(tag, "Invoked train")
        loadModel()
        // Training uses the recognizer cast to InitTask, not the facade. If the cast fails, the
        // result is ModelLoadAction(false).
        val model = (modelLoader.getRecognizer(ModelType.OPTIMIZED_CHARGING) as? InitTask)
        val result = model?.runTraining(params) ?: ModelLoadAction(false)
        reset()
        return result
    }
}
