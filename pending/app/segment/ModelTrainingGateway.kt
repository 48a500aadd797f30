package app.segment

import app.features2.TalviLioKey
import recommendationdata.AppRecommendationParams2
import app.recommendation2.TalviLioRunner
import app.recommendation2.TalviLioService
import app.recommendation2.TalviLioTask
import recommendationdata.AppRecommendationTrainingData2
import recommendationdata.AppRecommendationTrainingParams2
import recommendationdata.AppRecommendationTrainingResult2
import recommendationdomain.TalviLioParams
import recommendationdomain.TalviLioResult
import recommendationdomain.TalviLioTrainingParams
import recommendationdomain.TalviLioTrainingResult
import recommendationdomain.PackageOccurrences
import recommendationmapper.AppRecommendationParamsMapper
import recommendationmapper.AppRecommendationResultMapper

/** Runs app-recommendation queries and training through the facade. */
class ModelTrainingGateway(
    val facade: TalviLioTask,
    val paramsMapper: AppRecommendationParamsMapper,
    val resultMapper: AppRecommendationResultMapper,
) {

    suspend fun fetchEntries(params: TalviLioParams): TalviLioResult {
        // Each returned package keeps its name and occurrence count. The suggestion type is copied
        // unchanged.
        val mapped = facade.run(AppRecommendationParams2(params.day, params.period, params.packageList))
        val packages = mapped.packages.map { PackageOccurrences(it.packageName, it.occurrences) }
        return TalviLioResult(packages, mapped.typeOfSuggestions)
    }

    suspend fun train(params: TalviLioTrainingParams): TalviLioTrainingResult {
        // Each row is copied field by field, and mapIdxPackages is passed through as given.
        val m = params.dataRows.map {
            AppRecommendationTrainingData2(
                timeStamp = it.timeStamp,
                packageName = it.packageName,
                day = it.day,
                period = it.period,
                year = it.year,
                month = it.month,
                date = it.date,
            )
        }
        val beforeDelete = AppRecommendationTrainingParams2(
            dataRows = m,
            mapIdxPackages = params.mapIdxPackages,
        )
        // Load the model first if there is one and it is not loaded yet.
        val isModelLoaded = facade.model()?.isLoaded() != false
        // Loading only happens when the model is an TalviLioRunner. A model of any other
        // type is left unloaded.
        if (!isModelLoaded) (facade.model() as? TalviLioRunner)?.load()
        // If no trainer is registered for the tag, or it is not an TalviLioService, the
        // result falls back to saved = false.
        val result = (facade.provider.findTrainer(TalviLioKey.tag)
            as? TalviLioService)?.runTraining(beforeDelete)
            as AppRecommendationTrainingResult2?
            ?: AppRecommendationTrainingResult2(saved = false)
        // finish runs after training whether or not a trainer was found.
        facade.finish()
        return TalviLioTrainingResult(result.saved)
    }
}
