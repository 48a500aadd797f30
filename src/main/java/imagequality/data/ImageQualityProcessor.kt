package imagequality.data

import ai.model.load.AiModel
import ai.model.load.ModelConflictLoader
import ai.model.load.Watchdog
import android.graphics.Bitmap
import mapper.UseCaseMapper
import usecase.ModelType
import module.registry.ModuleLoader2

/*
 * Image processing facade for Image Quality.
 */
class ImageQualityProcessor(
    private val provider: ModuleLoader2,
    watchdog: Watchdog,
    mapper: UseCaseMapper,
) : ModelConflictLoader<Bitmap, Any?, Float>(ModelType.IMAGE_QUALITY, watchdog, mapper) {
    override suspend fun process(
        data: Bitmap,
        params: Any?
    ): Float {
        // The model is fetched from the provider on every call, and a null or
        // non-ImageQualitySource result makes the cast throw.
        return (findModel() as ImageQualitySource).performImageQuality(data)
    }

    override fun findModel(): AiModel? = provider.getModel(ModelType.IMAGE_QUALITY)

    /**
     * Releases whatever model the provider currently returns for IMAGE_QUALITY.
     */
    override fun reset() {
        (findModel() as ImageQualitySource).release()
    }
}
