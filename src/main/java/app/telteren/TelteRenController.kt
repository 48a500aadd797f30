/*
 * Connects the controller-layer brightness models to domain use cases. Each suspend method copies
 * incoming lux/nits values into domain types, calls one injected use case, and copies the outcome
 * back into a controller result. Training is the only two-step path: it stores the rows through
 * the save use case before passing the same rows to the training use case, so an exception while
 * saving keeps training from running. Training and reset results go through
 * resultMapper.mapControlPoints, while setConfig converts its control points inline.
 */
package app.telteren

import app.telteren.mapper.BrightnessConfigStore
import app.telteren.mapper.BrightnessTrainingStore

import com.motorola.aiservices.controller.telteren.model.TelteRenConfigParams
import com.motorola.aiservices.controller.telteren.model.TelteRenConfigResult
import com.motorola.aiservices.controller.telteren.model.TelteRenControlPoint
import com.motorola.aiservices.controller.telteren.model.TelteRenParams
import com.motorola.aiservices.controller.telteren.model.TelteRenResult
import com.motorola.aiservices.controller.telteren.model.TelteRenTrainingParams
import com.motorola.aiservices.controller.telteren.model.TelteRenTrainingResult
import com.motorola.aiservices.domain.telteren.model.TelteRenConfigData as DomainConfigData
import com.motorola.aiservices.domain.telteren.model.TelteRenConfigParams as DomainConfigParams
import com.motorola.aiservices.domain.telteren.model.TelteRenParams as DomainParams
import com.motorola.aiservices.domain.telteren.model.TelteRenTrainData
import com.motorola.aiservices.domain.telteren.model.TelteRenTrainingParams as DomainTrainingParams
import com.motorola.aiservices.domain.telteren.usecase.ApplyTelteRen
import com.motorola.aiservices.domain.telteren.usecase.ResetTelteRen
import com.motorola.aiservices.domain.telteren.usecase.SaveTelteRenTrainingData
import com.motorola.aiservices.domain.telteren.usecase.SetBrightnessConfig
import com.motorola.aiservices.domain.telteren.usecase.TrainTelteRen

class TelteRenController(
    private val applyTelteRen: ApplyTelteRen,
    private val saveAdaptiveTrainingData: SaveTelteRenTrainingData,
    private val trainTelteRen: TrainTelteRen,
    private val setBrightnessConfig: SetBrightnessConfig,
    private val resetTelteRen: ResetTelteRen,
    private val paramsMapper: BrightnessConfigStore,
    private val resultMapper: BrightnessTrainingStore,
) {
    suspend fun applyBrightness(params: TelteRenParams): TelteRenResult {
        // Only the lux reading is forwarded, and only the nits field of the use case's result is
        // returned.
        return TelteRenResult(applyTelteRen(DomainParams(params.lux)).nits)
    }

    suspend fun train(params: TelteRenTrainingParams): TelteRenTrainingResult {
        // The returned boolean becomes the saved flag of the result, and clearPreviousData is
        // passed through unchanged.
        val saved = saveAdaptiveTrainingData(
            params.dataRows.map { TelteRenTrainData(it.lux, it.nits) },
            params.clearPreviousData,
        )
        // Training runs whatever saved holds, on a second mapping of the same rows, with fineTune
        // passed along.
        val result = trainTelteRen(
            DomainTrainingParams(
                params.dataRows.map { TelteRenTrainData(it.lux, it.nits) },
                params.fineTune,
            )
        )
        return TelteRenTrainingResult(saved, resultMapper.mapControlPoints(result))
    }

    suspend fun setConfig(params: TelteRenConfigParams): TelteRenConfigResult {
        val result = setBrightnessConfig(
            DomainConfigParams(params.config.map { DomainConfigData(it.lux, it.nits) })
        )
        return TelteRenConfigResult(
            ArrayList(result.controlPoints.map { TelteRenControlPoint(it.lux, it.nits) })
        )
    }

    suspend fun resetBrightness(): TelteRenTrainingResult {
        val result = resetTelteRen()
        // The success flag is fixed to true here, and the handler judges a reset by whether any
        // control points came back.
        return TelteRenTrainingResult(true, resultMapper.mapControlPoints(result))
    }
}
