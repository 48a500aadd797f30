/*
 * Adapts the OptimizedChargingModel interface onto an OptimizedChargingModel2 facade: each suspend
 * call rebuilds its input as a charging2 type, calls the facade and maps results back through
 * resultMapper. Calls that need the model itself go through facade.getModel(), which may return
 * null; then getLastChargingData falls back to a fixed result, while resetModel and
 * updateChargerPlugOut do nothing.
 */
package app.charging3

import android.util.Log
import app.charging.OptimizedChargingMapper
import app.charging.ParamsMapper
import app.charging2.LearningData2
import app.charging2.OptimizedChargingModel2
import app.charging2.OptimizedChargingParams2
import app.charging2.OptimizedChargingResult2
import app.charging2.OptimizedChargingTrainingParams2
import app.charging2.OptimizedChargingTrainingResult2
import com.motorola.aiservices.core.log.Logger
import com.motorola.aiservices.domain.optimizedcharging.data.OptimizedChargingParams
import com.motorola.aiservices.domain.optimizedcharging.data.OptimizedChargingTrainingParams
import com.motorola.aiservices.domain.optimizedcharging.data.OptimizedChargingTrainingResult
import com.motorola.aiservices.domain.optimizedcharging.modelrepo.OptimizedChargingModel

class ChargingModelAdapter(
  val facade: OptimizedChargingModel2,
  val paramsMapper: ParamsMapper,
  val resultMapper: OptimizedChargingMapper,
) : OptimizedChargingModel {
  override suspend fun getLastChargingData() = run {
    val tag = Logger.tag
    if (Logger.DEBUG) {
      Log.d(tag, "Invoked getLastChargingData")
    }
    resultMapper.toOptimizedChargingResult(
      // Fallback result when no model is available
      facade.getModel()?.lastChargingData ?: OptimizedChargingResult2(1, 101)
    )
  }

  override suspend fun getUserPatterns() =
    resultMapper.toOptimizedChargingResult(facade.getUserPatterns())

  /**
   * Only chargerPluginTs is carried into OptimizedChargingParams2; the facade's second argument is
   * passed as null.
   */
  override suspend fun predict(params: OptimizedChargingParams) =
    resultMapper.toOptimizedChargingResult(
      facade.runOnDispatcher(input = OptimizedChargingParams2(params.chargerPluginTs), null)
    )

  /**
   * A null model makes the reset a no-op, with no error raised.
   */
  override suspend fun resetModel() {
    facade.getModel()?.resetModel()
    OptimizedChargingTrainingResult2(true)
  }

  /**
   * Copies the five fields of each learning data entry into a new ArrayList of LearningData2, then
   * returns only the saved flag of the facade's training result.
   */
  override suspend fun train(params: OptimizedChargingTrainingParams) =
    OptimizedChargingTrainingResult(
      facade.trainModel(
        OptimizedChargingTrainingParams2(learningDataList = params.data.mapTo(ArrayList()) { learningData ->
          LearningData2(learningData.contextId, learningData.transitionType, learningData.timestamp, learningData.extraKey, learningData.extraValue)
        })
      ).saved
    )

  /**
   * Debug logging happens only when Logger.DEBUG is set; the plug-out update is skipped without a
   * model.
   */
  override suspend fun updateChargerPlugOut() {
    val tag = Logger.tag
    if (Logger.DEBUG) {
      Log.d(tag, "Invoked updateChargerPlugOut")
    }
    facade.getModel()?.updateChargerPlugOut()
  }
}
