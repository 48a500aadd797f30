package app.sepia

import ai.model.load.AiModel
import ai.model.load.ModelConflictLoader
import ai.model.load.Watchdog
import android.util.Log
import com.motorola.aiservices.core.log.Logger
import usecase.ModelType
import module.registry.ModuleLoader2
import mapper.UseCaseMapper

class SepiaProcessor(
    private val provider: ModuleLoader2,
    watchdog: Watchdog,
    mapper: UseCaseMapper
) : ModelConflictLoader<Any, Any?, Any>(
    ModelType.AI_SEPIA,
    watchdog,
    mapper
) {

    /**
     * Called from both process and reset, so each one works on whatever the provider returns at
     * that moment.
     */
    override fun findModel(): AiModel? =
        provider.getModel(ModelType.AI_SEPIA)

    override suspend fun process(params: Any, context: Any?): Any {
        // Throws ClassCastException when params is not BradaBexParams.
        val _params = params as BradaBexParams
        val startTime = System.currentTimeMillis()
        val sepiaFacade = findModel() as? BradaBexSource
        val result = sepiaFacade?.applyBradaBex(_params)
        val tag = Logger.tag
        if (Logger.DEBUG) {
            Log.d(tag, "AI Sepia took ${System.currentTimeMillis() - startTime} ms")
        }
        // Without a sepia model the original image is returned unchanged.
        return result ?: BradaBexResult(_params.image)
    }

    override fun reset() {
        val sepiaFacade = findModel() as? BradaBexSource
        // When the provider returns null or a model that is not an BradaBexSource, nothing is
        // released.
        sepiaFacade?.release()
    }
}
