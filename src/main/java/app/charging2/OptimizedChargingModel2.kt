/*
 * Wraps the charging model held by the module loader for prediction, user-pattern queries and
 * training, on top of a conflict-aware base loader. findModel looks the model up by type, getModel
 * narrows it to ChargingPredictor, and loadModel loads it only when it is present and not yet
 * loaded. getUserPatterns and trainModel each load the model, run, then reset to release it, so
 * the model is held only for the length of the call; process neither loads nor releases the model
 * itself. When no ChargingPredictor is found, prediction and pattern calls return status 1 with
 * code 101.
 */
package app.charging2

import mapper.UseCaseMapper
import ai.model.load.AiModel
import ai.model.load.ModelConflictLoader
import ai.model.load.Watchdog
import usecase.ModelType
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import module.registry.ModuleLoader2

class OptimizedChargingModel2(
    private val modelLoader: ModuleLoader2,
    watchdog: Watchdog,
    mapper: UseCaseMapper,
) : ModelConflictLoader<OptimizedChargingParams2, Any?, OptimizedChargingResult2>(ModelType.OPTIMIZED_CHARGING, watchdog, mapper) {

    override fun findModel(): AiModel? {
        return modelLoader.getModel(ModelType.OPTIMIZED_CHARGING)
    }

    override fun reset() {
        val tag = Logger.tag
        if (Logger.DEBUG) Log.d(tag, "Releasing the Model")
        // Release goes through the ChargingPredictor cast, so a model of another type is found but
        // never released.
        getModel()?.release()
    }

    fun getModel(): ChargingPredictor? {
        return findModel() as? ChargingPredictor
    }

    override suspend fun loadModel() {
        val model = findModel()
        // Returns early when no model is registered or it is already loaded, so repeated calls do
        // not reload it.
        if (model == null || model.isLoaded()) {
            return
        }

        val tag = Logger.tag
        if (Logger.DEBUG) Log.d(tag, "Loading the Model")
        // The load also goes through the cast, so a model of another type passes the check above
        // but is not loaded.
        getModel()?.load()
    }

    override suspend fun process(input: OptimizedChargingParams2, extra: Any?): OptimizedChargingResult2 {
        // Input carries the plug-in time the prediction is made for.
        val sender = input
        val tag = Logger.tag
        if (Logger.DEBUG) Log.d(tag, "Invoked execute")
        return getModel()?.predict(sender.chargerPluginTs) ?: OptimizedChargingResult2(1, 101)
    }

    suspend fun getUserPatterns(): OptimizedChargingResult2 {
        val tag = Logger.tag
        if (Logger.DEBUG) Log.d(tag, "Invoked getUserPatterns")
        loadModel()
        val model = getModel()
        val result = model?.getUserPatterns() ?: OptimizedChargingResult2(1, 101)
        // The model is released after every query, so each call to getUserPatterns pays for a full
        // load.
        reset()
        return result
    }

    suspend fun trainModel(params: OptimizedChargingTrainingParams2): OptimizedChargingTrainingResult2 {
        val tag = Logger.tag
        if (Logger.DEBUG) Log.d(tag, "Invoked train")
        loadModel()
        // Training uses the recognizer cast to ChargingTask, not the facade. If the cast fails, the
        // result is OptimizedChargingTrainingResult2(false).
        @Suppress("UNCHECKED_CAST")
        val model = (modelLoader.getModelHandle(ModelType.OPTIMIZED_CHARGING) as? ChargingTask<OptimizedChargingTrainingParams2, OptimizedChargingTrainingResult2>)
        val result = model?.runTraining(params) ?: OptimizedChargingTrainingResult2(false)
        // Released after training as well; the next call loads the model again through loadModel.
        reset()
        return result
    }
}
