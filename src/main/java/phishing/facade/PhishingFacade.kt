package phishing.facade

import ai.model.load.AiModel
import ai.model.load.ModelConflictLoader
import ai.model.load.Watchdog
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import mapper.UseCaseMapper
import module.registry.ModuleLoader2
import source.PhishingParams
import source.PhishingResult
import source.PhishingSource
import usecase.ModelType

/**
 * Runs a phishing prediction on the feature module's [PhishingSource], found through ModuleLoader2
 * under the PHISHING model type; runOnDispatcher loads it first when it isn't loaded.
 */
class PhishingFacade(
    private val modelLoader: ModuleLoader2,
    watchdog: Watchdog,
    mapper: UseCaseMapper,
) : ModelConflictLoader<PhishingFacadeParams, Any?, PhishingResult>(ModelType.PHISHING, watchdog, mapper) {

    override fun findModel(): AiModel? = modelLoader.getModel(ModelType.PHISHING)

    private fun getModel(): PhishingSource? = findModel() as? PhishingSource

    override fun reset() {
        if (Logger.DEBUG) Log.d(Logger.tag, "Releasing the Model")
        getModel()?.release()
    }

    override suspend fun process(input: PhishingFacadeParams, parameters: Any?): PhishingResult {
        if (Logger.DEBUG) Log.d(Logger.tag, "Invoked execute")
        // runOnDispatcher has loaded the source. Without the feature module there is no source;
        // that is answered "safe", as the source answers when its model isn't loaded.
        return getModel()?.runPhishingPrediction(PhishingParams(input.url, input.whitelist))
            ?: PhishingResult(true)
    }
}
