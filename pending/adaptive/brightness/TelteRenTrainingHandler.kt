/*
 * Routes adaptive-brightness training requests to the use case. The parser turns the bundle into
 * params, which are cast to TelteRenTrainingParams and dispatched by task code to either a model
 * reset or training on saved data. When either path returns no control points, the handler throws
 * an exception instead of returning the result. Unknown task codes get an unsaved, empty result.
 */
package adaptive.brightness

import ai.model.ModelResetException
import ai.model.ModelTrainingException
import android.os.Bundle
import app.models.config.FeatureType
import app.scope.ScopeProvider
import com.motorola.aiservices.controller.telteren.model.TelteRenParser
import com.motorola.aiservices.controller.telteren.model.TelteRenTrainingParams
import com.motorola.aiservices.controller.telteren.model.TelteRenTrainingResult
import com.motorola.aiservices.controller.training.TrainingHandler

class TelteRenTrainingHandler(
    private val telteRen: TelteRenUseCase,
    private val parser: TelteRenParser,
    scopeProvider: ScopeProvider
) : TrainingHandler(scopeProvider) {

    override fun getUseCase(): FeatureType = FeatureType.ADAPTIVE_BRIGHTNESS

    override fun parseParams(bundle: Bundle): Any? = parser.parseTrain(bundle)

    /**
     * A null or differently typed params value fails this cast before any task runs, including a
     * reset that never reads it.
     */
    override suspend fun handleTrainingRequest(task: Int, params: Any?): Any? =
        runTraining(task, params as TelteRenTrainingParams)

    suspend fun runTraining(task: Int, params: TelteRenTrainingParams): TelteRenTrainingResult =
        when (task) {
            RESET -> telteRen.resetBrightnessModel().apply {
                if (controlPoints.isEmpty()) throw ModelResetException()
            }

            // An empty control-point list is treated as failure even if the rows were saved.
            ADAPTIVE_BRIGHTNESS_TRAINING -> telteRen.trainWithSavedData(params).apply {
                if (controlPoints.isEmpty()) throw ModelTrainingException()
            }

            else -> TelteRenTrainingResult(false, mutableListOf())
        }

    private companion object {
        /**
         * Task 201 trains and 301 resets; any other code, for example 0, returns (false, empty
         * list) without calling the use case.
         */
        const val ADAPTIVE_BRIGHTNESS_TRAINING = 201
        const val RESET = 301
    }
}
