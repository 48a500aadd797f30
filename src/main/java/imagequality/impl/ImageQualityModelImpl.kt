/*
 * Implements the image quality model contract by handing each bitmap to ImageQualityProcessor with
 * no extra params.
 */
package imagequality.impl

import android.graphics.Bitmap
import com.motorola.aiservices.domain.imagequality.modelrepo.ImageQualityModel
import imagequality.data.ImageQualityProcessor

internal class ImageQualityModelImpl(
    private val facade: ImageQualityProcessor
) : ImageQualityModel {

    /**
     * The Float score comes from whatever runOnDispatcher returns.
     */
    override suspend fun performImageQuality(image: Bitmap): Float =
        facade.runOnDispatcher(image, null)
}
