/*
 * Bridges service-level brightness models and library tasks. Each method maps its input through
 * paramsMapper, runs one task or holder, and maps the output back through resultMapper. Training
 * first persists the rows, optionally clearing earlier data. It then trains on the same rows as
 * lux/nits pairs with the fineTune flag, and reports the save outcome alongside the control
 * points. Reset always reports true, and the handler checks for an empty result.
 */
package adaptive.brightness

import app.telteren.TelteRenCurveTask
import app.telteren.TelteRenModelHolder
import app.telteren.TelteRenTask
import app.telteren.BrightnessTrainingTask
import app.telteren.RepositoryHolder
import app.brightness2.TelteRenTrainData
import app.brightness2.TelteRenTrainingParams2
import brightness.mapper.BrightnessParamsMapper
import brightness.mapper.ControlPointMapper
import com.motorola.aiservices.controller.telteren.model.TelteRenConfigParams
import com.motorola.aiservices.controller.telteren.model.TelteRenConfigResult
import com.motorola.aiservices.controller.telteren.model.TelteRenParams
import com.motorola.aiservices.controller.telteren.model.TelteRenResult
import com.motorola.aiservices.controller.telteren.model.TelteRenTrainingParams
import com.motorola.aiservices.controller.telteren.model.TelteRenTrainingResult

class TelteRenUseCase(
    private val applyTelteRen: TelteRenTask,
    private val saveAdaptiveTrainingData: RepositoryHolder,
    private val trainTelteRen: BrightnessTrainingTask,
    private val setBrightnessConfig: TelteRenCurveTask,
    private val resetTelteRen: TelteRenModelHolder,
    private val paramsMapper: BrightnessParamsMapper,
    private val resultMapper: ControlPointMapper
) {

    suspend fun applyBrightness(params: TelteRenParams): TelteRenResult {
        val libParams = paramsMapper.createTelteRenParams(params)
        val libResult = applyTelteRen.execute(libParams)
        return resultMapper.toTelteRenResult(libResult)
    }

    suspend fun trainWithSavedData(
        params: TelteRenTrainingParams
    ): TelteRenTrainingResult {
        val data = params.dataRows
        // The saved form of the rows comes from paramsMapper, while the training input below is
        // built directly from lux and nits. Each row therefore reaches the repository and the
        // trainer through separate conversions.
        val libData = paramsMapper.createAdaptiveTrainingParams(data)
        // The training result reports whether the data could be saved
        val saved = saveAdaptiveTrainingData.saveTrainingData(libData, params.clearPreviousData)
        val libParams = TelteRenTrainingParams2(
            params.dataRows.map { TelteRenTrainData(it.lux, it.nits) },
            params.fineTune
        )
        // Training runs whether or not the save succeeded. For example, a failed save still
        // returns trained control points, paired with false.
        val result = trainTelteRen.train(libParams)
        return TelteRenTrainingResult(saved, resultMapper.toTrainingResult(result))
    }

    suspend fun setConfig(
        params: TelteRenConfigParams
    ): TelteRenConfigResult {
        val libParams = paramsMapper.createTelteRenConfig(params)
        val result = setBrightnessConfig.execute(libParams)
        return resultMapper.toConfigResult(result)
    }

    suspend fun resetBrightnessModel(): TelteRenTrainingResult {
        val result = resetTelteRen.resetModel()
        // The first field is fixed at true rather than derived from the reset. For example, a
        // reset yielding two control points returns (true, those two), and an empty reset returns
        // (true, empty).
        return TelteRenTrainingResult(true, resultMapper.toTrainingResult(result))
    }
}
