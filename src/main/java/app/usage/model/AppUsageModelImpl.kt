/*
 * Adapts the app-usage domain API to the learner facade, converting domain types to the facade's
 * parameter types and back. predict builds PredictParams from four fields, runs them on the
 * facade's dispatcher and copies status, code, permissions and each predicted app into a new
 * AppUsageResult. train converts every learning record, trains, and reports saved from the
 * facade's status, or false when the facade returns null. resetModel delegates to the facade's
 * model when one exists.
 */
package app.usage.model

import app.usage.learning.AppUsageLearner
import app.usage.learning.AppUsageLearningData2
import app.usage.learning.AppUsageTrainingParams2
import app.usage.learning.PredictParams
import app.usage.learning.TrainingResult
import app.usage.mapper.AppUsageParamsMapper
import app.usage.mapper.AppUsageResultMapper

import com.motorola.aiservices.domain.appusage.data.AppUsageParams
import com.motorola.aiservices.domain.appusage.data.AppUsageResult
import com.motorola.aiservices.domain.appusage.data.AppUsageTrainingParams
import com.motorola.aiservices.domain.appusage.data.AppUsageTrainingResult
import com.motorola.aiservices.domain.appusage.data.PredictedApp
import com.motorola.aiservices.domain.appusage.modelrepo.AppUsageModel

internal class AppUsageModelImpl(
    private val facade: AppUsageLearner,
    private val paramsMapper: AppUsageParamsMapper,
    private val resultMapper: AppUsageResultMapper
) : AppUsageModel {
    override suspend fun predict(params: AppUsageParams): AppUsageResult {
        // Null is passed as the extra argument, so only the four device-state fields reach the
        // facade.
        val result = facade.runOnDispatcher(
            PredictParams(
                params.timestamp,
                params.batteryLevel,
                params.bluetoothState,
                params.headsetState
            ),
            null
        )

        val appUsageResult = AppUsageResult(
            status = result.status,
            statusCode = result.statusCode,
            predicatedApps = result.predicatedApps.mapTo(ArrayList()) { predictedApp ->
                PredictedApp(
                    packageName = predictedApp.packageName,
                    className = predictedApp.className,
                    score = predictedApp.score,
                    userHandle = predictedApp.userHandle,
                )
            },
            permissionsResult = result.permissionsResult,
        )

        return appUsageResult
    }

    override suspend fun train(params: AppUsageTrainingParams): AppUsageTrainingResult {
        // Arguments are positional, so their order must match the AppUsageLearningData2
        // constructor.
        val facadeParams = AppUsageTrainingParams2(
            params.data.mapTo(ArrayList()) { learningData ->
                AppUsageLearningData2(
                    learningData.timestamp,
                    learningData.packageName,
                    learningData.batteryLevel,
                    learningData.bluetooth,
                    learningData.headset
                )
            }
        )

        val trainingResult = facade.train(facadeParams)

        return AppUsageTrainingResult(
            saved = trainingResult?.status ?: false,
        )
    }

    override suspend fun resetModel() {
        // Does nothing when the facade has no model.
        facade.getModel()?.resetModel()
        TrainingResult(status = true)
    }
}
