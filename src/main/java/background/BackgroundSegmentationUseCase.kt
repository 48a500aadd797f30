package background

import android.graphics.Bitmap

import app.availability.DeviceConfigProvider
import app.models.config.FeatureType
import app.processing.Processor
import app.processing.Runner
import app.segmentation.BackgroundSegmentationTask
import priority.PriorityRepository

/**
 * Runner for background segmentation (SegmentationHandler code 2), beside app.sky.DraveFenTask:
 * queues the bitmap and runs it through [BackgroundSegmentationTask], the background segmentation
 * module's segmenter, or the input unchanged when none is loaded.
 */
class BackgroundSegmentationUseCase(
    private val task: BackgroundSegmentationTask,
    private val priorityRepository: PriorityRepository,
    queue: Processor,
    getPreferredHardware: DeviceConfigProvider
) : Runner<Bitmap, Bitmap>(queue, FeatureType.BACKGROUND_SEGMENTATION, getPreferredHardware) {

    override val priority: Int
        get() = priorityRepository.getPriority(FeatureType.BACKGROUND_SEGMENTATION)

    override suspend fun trainStep(inputs: Bitmap?): Bitmap? = task.runOnDispatcher(inputs) as Bitmap?
}
