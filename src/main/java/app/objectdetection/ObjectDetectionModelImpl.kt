/*
 * Serves object detection through ModelConflictLoader under ModelType.OBJECT_DETECTION. The model
 * is fetched from the provider on every call, so process and reset act on whatever model is
 * registered at that moment. Both do nothing when that model is not an ObjectDetectionModel.
 */
package app.objectdetection

import ai.model.load.AiModel
import ai.model.load.ModelConflictLoader
import ai.model.load.Watchdog
import android.graphics.Bitmap
import usecase.ModelType
import module.registry.ModuleLoader2
import mapper.UseCaseMapper

class ObjectDetectionModelImpl(
    private val provider: ModuleLoader2,
    watchdog: Watchdog,
    mapper: UseCaseMapper
) : ModelConflictLoader<Any?, Any?, Any?>(ModelType.OBJECT_DETECTION, watchdog, mapper) {
    override suspend fun process(
        data: Any?,
        options: Any?
    ): List<Any> {
        // Input must be a Bitmap; anything else, null included, throws here. When no usable model
        // is found, the result is an empty list.
        val bitmap = data as Bitmap
        return (findModel() as? ObjectDetectionModel)?.performObjectDetection(bitmap) ?: emptyList()
    }

    override fun reset() {
        (findModel() as? ObjectDetectionModel)?.release()
    }

    override fun findModel(): AiModel? = provider.getModel(ModelType.OBJECT_DETECTION)
}
