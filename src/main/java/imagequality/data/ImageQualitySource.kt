package imagequality.data

import ai.model.load.AiModel
import android.graphics.Bitmap

/**
 * The IMAGE_QUALITY feature module's model source, as ImageQualityProcessor reaches it through
 * ModuleLoader2.
 */
interface ImageQualitySource : AiModel {
    fun performImageQuality(input: Bitmap): Float
}
