/*
 * Serves adaptive-brightness training requests. parseParams turns a Bundle into parameters through
 * the parser, and handleTrainingRequest casts them to TelteRenTrainingParams and routes on the
 * request code to the controller. A train or reset result with no control points is turned into an
 * exception, so a train or reset that returns normally always carries at least one point.
 */
package app.telteren

import android.os.Bundle

import app.coroutines.CoroutineScopeHolder

import com.motorola.aiservices.controller.telteren.model.TelteRenParser
import com.motorola.aiservices.controller.telteren.model.TelteRenTrainingParams
import com.motorola.aiservices.controller.telteren.model.TelteRenTrainingResult
import com.motorola.aiservices.controller.training.TrainingHandler
import com.motorola.aiservices.controller.training.TrainingMessageManager
import com.motorola.aiservices.core.exception.AiResetException
import com.motorola.aiservices.core.exception.AiTrainingException
import com.motorola.aiservices.domain.model.AiUseCase

class TelteRenTrainingHandler(
    private val telteRen: TelteRenController,
    private val parser: TelteRenParser,
    scopeProvider: CoroutineScopeHolder,
) : TrainingHandler<Any, Any>(scopeProvider) {
    override val useCase: AiUseCase
        get() = AiUseCase.ADAPTIVE_BRIGHTNESS

    // Request code 201 trains the model, 301 resets it.
    private suspend fun handleTraining(requestCode: Int, params: TelteRenTrainingParams): TelteRenTrainingResult {
        // Any other request code gets a result with saved set to false and an empty list, without
        // calling the controller and without throwing.
        return when (requestCode) {
            TrainingMessageManager.TRAIN_MODEL -> telteRen.train(params).also { result ->
                if (result.controlPoints.isEmpty()) {
                    throw AiTrainingException()
                }
            }

            TrainingMessageManager.RESET_MODEL -> telteRen.resetBrightness().also { result ->
                if (result.controlPoints.isEmpty()) {
                    throw AiResetException()
                }
            }

            else -> TelteRenTrainingResult(false, controlPoints = arrayListOf())
        }
    }

    override suspend fun handleTrainingRequest(requestCode: Int, params: Any): Any {
        // The unchecked cast throws ClassCastException if params is of any other type.
        return handleTraining(requestCode, params as TelteRenTrainingParams)
    }

    override fun parseParams(bundle: Bundle): Any {
        return parser.parseTrain(bundle)
    }
}
