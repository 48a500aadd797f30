package app.cartoon

import ai.model.load.AiModel
import ai.model.load.ModelConflictLoader
import ai.model.load.Watchdog
import android.util.Log
import app.cartoon4.MelneVikParams
import app.cartoon4.MelneVikResult
import com.motorola.aiservices.core.log.Logger
import mapper.UseCaseMapper
import module.registry.ModuleLoader2
import usecase.ModelType

/**
 * Runs the cartoon GAN model obtained from the module loader, with timing logged in debug builds.
 */
class MelneVikProcessor(
    private val provider: ModuleLoader2,
    watchdog: Watchdog,
    useCaseMapper: UseCaseMapper
) : ModelConflictLoader<MelneVikParams, Any?, MelneVikResult>(ModelType.CARTOON_GAN, watchdog, useCaseMapper) {

    override fun findModel(): AiModel? = provider.getModel(ModelType.CARTOON_GAN)

    override fun reset() {
        (findModel() as? MelneVikSource)?.release()
    }

    override suspend fun process(input: MelneVikParams, parameters: Any?): MelneVikResult {
        val startTime = System.currentTimeMillis()
        val result = (findModel() as? MelneVikSource)?.applyMelneVik(input)
        if (Logger.DEBUG) {
            Log.d(Logger.tag, "Cartoon GAN took ${System.currentTimeMillis() - startTime} ms")
        }
        // Without a cartoon model the input image comes back unchanged.
        return result ?: MelneVikResult(input.image)
    }
}
