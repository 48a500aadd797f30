package app.ixveria

import ai.model.load.AiModel
import ai.model.load.ModelConflictLoader
import ai.model.load.Watchdog
import app.dramevio.MisaRoParams
import app.dramevio.MisaRoResult
import mapper.UseCaseMapper
import module.registry.ModuleLoader2
import usecase.ModelType

/**
 * Runs the style transfer model obtained from the module loader on the content and reference
 * images.
 */
class MisaRoProcessor(
    private val provider: ModuleLoader2,
    watchdog: Watchdog,
    useCaseMapper: UseCaseMapper
) : ModelConflictLoader<MisaRoParams, Any?, MisaRoResult>(ModelType.STYLE_TRANSFER, watchdog, useCaseMapper) {

    override fun findModel(): AiModel? = provider.getModel(ModelType.STYLE_TRANSFER)

    override fun reset() {
        (findModel() as? MisaRoSource)?.release()
    }

    /** When the facade is not a MisaRoSource, the content image comes back unchanged. */
    override suspend fun process(params: MisaRoParams, options: Any?): MisaRoResult {
        val source = findModel() as? MisaRoSource
        return MisaRoResult(source?.performMisaRo(params.contentImage, params.referenceImage) ?: params.contentImage)
    }
}
