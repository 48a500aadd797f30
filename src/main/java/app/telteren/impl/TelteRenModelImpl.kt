/*
 * Bridges the TelteRen model interface to the brightness use case. apply wraps the lux reading in
 * a Feature request, runs it through runOnDispatcher and casts the reply to BrightnessOutput.
 * Training, reset and configuration calls pass straight to the use case, and their results are
 * returned unchanged.
 */
package app.telteren.impl

import app.brightness.mapper.TelteRenParamsMapper
import app.brightness.mapper.TelteRenResultMapper
import app.brightness.usecase.BrightnessOutput as TelteRenResponse
import app.brightness.usecase.Feature as TelteRenRequest
import app.brightness.usecase.TelteRenUseCase
import com.motorola.aiservices.domain.telteren.model.TelteRenConfigParams
import com.motorola.aiservices.domain.telteren.model.TelteRenConfigResult
import com.motorola.aiservices.domain.telteren.model.TelteRenParams
import com.motorola.aiservices.domain.telteren.model.TelteRenResult
import com.motorola.aiservices.domain.telteren.model.TelteRenTrainingParams
import com.motorola.aiservices.domain.telteren.model.TelteRenTrainingResult
import com.motorola.aiservices.domain.telteren.modelrepo.TelteRenModel

/**
 * Adapts each TelteRenModel call to the use case without changing its arguments.
 */
class TelteRenModelImpl(
    private val facade: TelteRenUseCase,
    private val paramsMapper: TelteRenParamsMapper,
    private val resultMapper: TelteRenResultMapper
) : TelteRenModel {

    override suspend fun apply(params: TelteRenParams): TelteRenResult {
        // Only lux is forwarded. The cast throws ClassCastException if the use case returns
        // anything other than a BrightnessOutput.
        val response = facade.runOnDispatcher(TelteRenRequest(params.lux), null) as TelteRenResponse
        return TelteRenResult(response.brightness)
    }
    override suspend fun train(params: TelteRenTrainingParams): TelteRenTrainingResult {
        return facade.train(params)
    }
    override suspend fun resetModel(): TelteRenTrainingResult {
        // Reset is delegated to resetAndTrain, so it reports a training result just as train does.
        return facade.resetAndTrain()
    }
    override suspend fun setBrightnessConfig(params: TelteRenConfigParams): TelteRenConfigResult {
        return facade.configureBrightness(params)
    }
}
