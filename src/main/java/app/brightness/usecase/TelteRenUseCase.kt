/*
 * Runs the adaptive-brightness model for inference, training, resetting and configuring the
 * brightness curve. Each call looks the model up again from the provider. Inference and reset use
 * the model cast to TelteRenSource, while training and configuration use the provider's model
 * handle cast to TelteRenTrainer. The reset, train and configure operations first load the model
 * if needed and then call reset, which releases the model. Domain lux/nits points are split into
 * parallel arrays on the way in and paired back into control points on the way out.
 */
package app.brightness.usecase

import ai.model.load.AiModel
import ai.model.load.ModelConflictLoader
import ai.model.load.Watchdog
import app.brightness.mapper.BrightnessMapper
import mapper.UseCaseMapper
import com.motorola.aiservices.domain.telteren.model.TelteRenConfigParams
import com.motorola.aiservices.domain.telteren.model.TelteRenConfigResult
import com.motorola.aiservices.domain.telteren.model.TelteRenControlPoint
import com.motorola.aiservices.domain.telteren.model.TelteRenTrainingParams
import com.motorola.aiservices.domain.telteren.model.TelteRenTrainingResult
import usecase.ModelType
import module.registry.ModuleLoader2

class TelteRenUseCase(
    private val provider: ModuleLoader2,
    watchdog: Watchdog,
    private val dataMapper: BrightnessMapper,
    useCaseMapper: UseCaseMapper,
) : ModelConflictLoader<Feature, Any?, BrightnessOutput>(
    aiUseCase = ModelType.ADAPTIVE_BRIGHTNESS,
    watchdog = watchdog,
    useCaseMapper = useCaseMapper
) {

    /**
     * A new model is requested from the provider on every call.
     */
    override fun findModel(): AiModel? {
        return provider.getModel(ModelType.ADAPTIVE_BRIGHTNESS)
    }

    override fun reset() {
        // Releases the model only when it is a TelteRenSource; otherwise nothing happens.
        getTrainableModel()?.release()
    }

    override suspend fun process(request: Feature, extra: Any?): BrightnessOutput {
        val model = getTrainableModel()
        // Falls back to a brightness of 0.0 when the model is missing or is not a TelteRenSource.
        return BrightnessOutput(model?.apply(request.value) ?: 0.0f)
    }

    /**
     * Null when the model is not an TelteRenSource.
     */
    fun getTrainableModel(): TelteRenSource? {
        return findModel() as? TelteRenSource
    }

    suspend fun ensureModelLoaded() {
        val model = findModel()
        // A missing model is skipped, and load is called only when the model reports it is not
        // loaded and it is a TelteRenSource.
        if (model != null) {
            if (!model.isLoaded()) {
                getTrainableModel()?.load()
            }
        }
    }

    /**
     * Resets the model through [TelteRenSource.resetModel] and maps its result.
     */
    suspend fun resetAndTrain(): TelteRenTrainingResult {
        val trainableModel = getTrainableModel()
            ?: return TelteRenTrainingResult(emptyList())
        // The model is loaded before resetModel, and its result is mapped before reset releases
        // the model.
        ensureModelLoaded()
        val result = trainableModel.resetModel()
        val finalResult = dataMapper.toTrainingResult(result)
        reset()
        return finalResult
    }
    
    /**
     * Applies a brightness configuration through [TelteRenTrainer.setBrightnessConfig].
     */
    suspend fun configureBrightness(
        params: TelteRenConfigParams
    ): TelteRenConfigResult {
        ensureModelLoaded()
        // The trainer comes from the recognizer, not from the model; if it is not an
        // TelteRenTrainer, the result is empty.
        val recognizer = provider.getModelHandle(ModelType.ADAPTIVE_BRIGHTNESS)
        val trainer = recognizer as? TelteRenTrainer
        
        // Splits the domain config points into parallel lux and nits arrays that keep the same
        // order.
        val result = trainer?.setBrightnessConfig(
            BrightnessConfigParams(
                lux = params.config.map { it.lux }.toFloatArray(),
                nits = params.config.map { it.nits }.toFloatArray()
            )
        )?.let { temp ->
            val controlPoints = mutableListOf<TelteRenControlPoint>()
            // Pairs values by index like BrightnessMapper, so surplus x values are dropped.
            temp.xValues.forEachIndexed { index, x ->
                if (index < temp.yValues.size) {
                    controlPoints.add(TelteRenControlPoint(x, temp.yValues[index]))
                }
            }
            TelteRenConfigResult(controlPoints)
        } ?: TelteRenConfigResult(controlPoints = emptyList())
        reset()
        return result
    }

    /**
     * Trains the model through [TelteRenTrainer.runTraining].
     */
    suspend fun train(params: TelteRenTrainingParams): TelteRenTrainingResult {
        ensureModelLoaded()
        val recognizer = provider.getModelHandle(ModelType.ADAPTIVE_BRIGHTNESS)
        val trainer = recognizer as? TelteRenTrainer

        // A handle that is not a TelteRenTrainer yields an empty result, but reset below still
        // runs.
        val result = trainer?.runTraining(
            TrainingParams(
                xTrain = params.data.map { it.lux }.toFloatArray(),
                yTrain = params.data.map { it.nits }.toFloatArray(),
                fineTune = params.fineTune
            )
        )?.let { temp ->
            dataMapper.toTrainingResult(temp)
        } ?: TelteRenTrainingResult(controlPoints = emptyList())
        reset()
        return result
    }
}
