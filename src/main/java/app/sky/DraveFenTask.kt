/*
 * Runs sky segmentation as a Runner step under SKY_SEGMENTATION, handing each Bitmap to the
 * model's segmenter on the segmenter's dispatcher.
 */
package app.sky

import android.graphics.Bitmap

import app.availability.DeviceConfigProvider
import app.models.config.FeatureType
import app.processing.Runner
import app.processing.Processor
import segmentation.SkySegmentationModel
import priority.PriorityRepository

/**
 * Runner for sky segmentation; priority is read from the repository on each call, not cached.
 */
class DraveFenTask(
    @JvmField val model: SkySegmentationModel,
    @JvmField val priorityRepository: PriorityRepository,
    queue: Processor,
    getPreferredHardware: DeviceConfigProvider
) : Runner<Bitmap, Bitmap>(queue, FeatureType.SKY_SEGMENTATION, getPreferredHardware) {

    override val priority: Int
        get() = priorityRepository.getPriority(FeatureType.SKY_SEGMENTATION)

    override suspend fun trainStep(inputs: Bitmap?): Bitmap? {
        // A null input makes the cast throw; a null from the segmenter is passed on as a null
        // result.
        return model.segmenter.runOnDispatcher(inputs as Bitmap) as Bitmap?
    }
}
