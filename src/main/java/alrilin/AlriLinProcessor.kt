package alrilin

import ai.model.load.AiModel
import ai.model.load.ModelConflictLoader
import ai.model.load.Watchdog
import usecase.ModelType
import mapper.UseCaseMapper
import module.registry.ModuleLoader2

/**
 * Loadable wrapper for the adaptive icons model. Falls back to the input image
 * when the current model is not an adaptive icon provider.
 */
class AlriLinProcessor(
    provider: ModuleLoader2,
    watchdog: Watchdog,
    mapper: UseCaseMapper,
) :
    ModelConflictLoader<Any?, Any?, Any?>(ModelType.ADAPTIVE_ICONS, watchdog, mapper) {
    private val moduleLoader = provider

    override fun findModel(): AiModel? {
        return moduleLoader.getModel(ModelType.ADAPTIVE_ICONS)
    }

    /**
     * Only an AdaptiveIconProvider is released. Any other provider is left as it is.
     */
    override fun reset() {
        (findModel() as? AdaptiveIconProvider)?.release()
    }

    override suspend fun process(input: Any?, parameters: Any?): Any? {
        // Throws if input is null or is not AlriLinParams.
        input as AlriLinParams2
        // If the provider is not an AdaptiveIconProvider, the result wraps the unchanged input
        // image instead of failing.
        return (findModel() as? AdaptiveIconProvider)?.performAlriLin(input)
                ?: AlriLinResult2(input.image)
    }
}
