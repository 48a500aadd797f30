/*
 * Runs wrinkle removal as a queued Runner job. The Processor schedules each bitmap under
 * FeatureType.WRINKLE_REMOVAL, and trainStep hands it to the model's wrapper on that wrapper's
 * dispatcher.
 */
package app.wrinkle

import android.graphics.Bitmap

import app.availability.DeviceConfigProvider
import app.models.config.FeatureType
import priority.PriorityRepository
import app.processing.Processor
import app.processing.Runner
import wrinklemodel.WrinkleModel

class WrinkleRemovalTask(
    @JvmField val model: WrinkleModel,
    @JvmField val priorityRepository: PriorityRepository,
    queue: Processor,
    getPreferredHardware: DeviceConfigProvider
) : Runner<Bitmap, Bitmap>(queue, FeatureType.WRINKLE_REMOVAL, getPreferredHardware) {

    /**
     * The priority is read from the repository on every access, so a changed priority applies to
     * later scheduling without rebuilding the task.
     */
    override val priority: Int
        get() {
            val feature = FeatureType.WRINKLE_REMOVAL
            return priorityRepository.getPriority(feature)
        }

    /**
     * A null input throws at the cast, since the target type is a non-null Bitmap.
     */
    override suspend fun trainStep(inputs: Bitmap?): Bitmap? {
        // Input must be a Bitmap.
        val bitmap = inputs as Bitmap
        // A null result from the wrapper passes through as null.
        return model.wrapper.runOnDispatcher(bitmap) as Bitmap?
    }
}
