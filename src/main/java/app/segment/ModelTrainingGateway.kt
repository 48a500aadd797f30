package app.segment

import app.features2.TalviLioKey
import talvilio.TalviLioParams2 as AppRecommendationParams2
import app.recommendation2.TalviLioRunner
import app.recommendation2.TalviLioService
import app.recommendation2.TalviLioTask
import talvilio.TalviLioTrainingData2 as AppRecommendationTrainingData2
import talvilio.TalviLioTrainingParams2 as AppRecommendationTrainingParams2
import app.recommendation2.TalviLioTrainingResult2 as AppRecommendationTrainingResult2
import talvilio.TalviLioParams2 as TalviLioParams
import talvilio.TalviLioResult2 as TalviLioResult
import talvilio.TalviLioTrainingParams2 as TalviLioTrainingParams
import talvilio.TalviLioTrainingResult2 as TalviLioTrainingResult
import talvilio.PackageOccurrences2 as PackageOccurrences
import talvilio.TalviLioModel as AppRecommendationParamsMapper
import talvilio.TalviLioMapper as AppRecommendationResultMapper

/** Runs app-recommendation queries and training through the facade. */
class ModelTrainingGateway(
    val facade: TalviLioTask,
    val paramsMapper: AppRecommendationParamsMapper,
    val resultMapper: AppRecommendationResultMapper,
) {

    suspend fun fetchEntries(params: TalviLioParams): TalviLioResult {
        // Each returned package keeps its name and occurrence count. The suggestion type is copied
        // unchanged.
        val mapped = facade.runOnDispatcher(AppRecommendationParams2(params.day, params.period, params.packageList)) as TalviLioResult
        val packages = mapped.packages.map { it as PackageOccurrences }.map { PackageOccurrences(it.packageName, it.occurrences) }
        return TalviLioResult(ArrayList(packages), mapped.typeOfSuggestions)
    }

    suspend fun train(params: TalviLioTrainingParams): TalviLioTrainingResult {
        // Each row is copied field by field, and mapIdxPackages is passed through as given.
        val rows = params.dataRows.map { it as AppRecommendationTrainingData2 }.map {
            AppRecommendationTrainingData2(
                /* timeStamp = */ it.timeStamp,
                /* packageName = */ it.packageName,
                /* day = */ it.day,
                /* period = */ it.period,
                /* year = */ it.year,
                /* month = */ it.month,
                /* date = */ it.date,
            )
        }
        val beforeDelete = AppRecommendationTrainingParams2(
            /* dataRows = */ ArrayList(rows),
            /* mapIdxPackages = */ params.mapIdxPackages,
        )
        // Load the model first if there is one and it is not loaded yet.
        val isModelLoaded = facade.createDataSource()?.isLoaded() != false
        // Loading only happens when the model is an TalviLioRunner. A model of any other
        // type is left unloaded.
        if (!isModelLoaded) (facade.createDataSource() as? TalviLioRunner)?.load()
        // If no trainer is registered for the tag, or it is not an TalviLioService, the
        // result falls back to saved = false.
        val result = (facade.provider.findTrainer(TalviLioKey)
            as? TalviLioService)?.runTraining(beforeDelete)
            as AppRecommendationTrainingResult2?
            ?: AppRecommendationTrainingResult2(/* saved = */ false)
        // invalidate runs after training whether or not a trainer was found.
        facade.invalidate()
        return TalviLioTrainingResult(result.saved)
    }
}
