/*
 * Serves app usage prediction and training for the APP_USAGE model type through
 * ModelConflictLoader. No model is kept in a field: each call asks the module loader again,
 * prediction casts the result to AppUsageSource, and training loads that model if needed, runs an
 * AppUsageTrainer handle from the same loader, then releases the model through reset.
 */
package app.usage.learning

import ai.model.load.AiModel
import ai.model.load.ModelConflictLoader
import usecase.ModelType
import mapper.UseCaseMapper
import ai.model.load.Watchdog
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import module.registry.ModuleLoader2

class AppUsageLearner(
    private val provider: ModuleLoader2,
    watchdog: Watchdog,
    mapper: UseCaseMapper
) : ModelConflictLoader<PredictParams, Any?, AppUsageResult>(
    aiUseCase = ModelType.APP_USAGE,
    watchdog = watchdog,
    useCaseMapper = mapper
) {

    override fun findModel(): AiModel? {
        return provider.getModel(ModelType.APP_USAGE)
    }

    override fun reset() {
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "Releasing the Model")
        }

        getModel()?.release()
    }

    override suspend fun process(params: PredictParams, identityToken: Any?): AppUsageResult {
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "Invoked execute")
        }

        // getModel() is null both when no model is found and when the found model is not an
        // AppUsageSource, and both cases reach the fallback below.
        val result:AppUsageResult? = getModel()?.predict(params)
        // Fallback result when no model is available
        return result ?: AppUsageResult(1, 101)
    }

    fun getModel(): AppUsageSource? {
        return findModel() as? AppUsageSource
    }

        suspend fun train(params: AppUsageTrainingParams): TrainingResult? {
            if (Logger.DEBUG) {
                Log.d(Logger.tag, "Invoked train")
            }
            val wrapper = findModel()

            if (wrapper != null && !wrapper.isLoaded()) {
                if (Logger.DEBUG) {
                    Log.d(Logger.tag, "Loading the Model")
                }
                getModel()?.load()
            }

            // The trainer comes from getModelHandle, not findModel, so it can be a different
            // object from the loaded model.
            val appUsageTrainer = provider.getModelHandle(ModelType.APP_USAGE) as? AppUsageTrainer
            val response = appUsageTrainer?.runTraining(params)
            // The model is released after every training attempt, including when no trainer was
            // found.
            reset()
            return response ?: TrainingResult(false)
        }
    }
