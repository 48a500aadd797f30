/*
 * Runs shadow removal steps for the Runner queue: each input bitmap goes through the model's
 * facade, which gives the input back unchanged when no shadow remover is loaded.
 */
package shadow.removal

import android.graphics.Bitmap

import app.availability.DeviceConfigProvider
import app.models.config.FeatureType
import app.processing.Processor
import app.processing.Runner

import priority.PriorityRepository

import shadowmodel.ShadowRemovalModel

class ShadowRemovalProcessor(
    @JvmField val model: ShadowRemovalModel,
    @JvmField val priorityRepository: PriorityRepository,
    queue: Processor,
    getPreferredHardware: DeviceConfigProvider
) : Runner<Bitmap, Bitmap>(queue, FeatureType.SHADOW_REMOVAL, getPreferredHardware) {

    /**
     * Looked up anew on every read, never cached.
     */
    override val priority: Int
        get() = priorityRepository.getPriority(FeatureType.SHADOW_REMOVAL)

    /**
     * A null input also throws at the cast.
     */
    override suspend fun trainStep(inputs: Bitmap?): Bitmap? {
        // The input must be a Bitmap; any other type fails the cast.
        return model.facade.runOnDispatcher(inputs as Bitmap) as Bitmap?
    }
}
