/*
 * Picks an image element type from the request's dynamic range and sends the bitmap with that type
 * to the image facade. It then wraps the bitmap the facade returns in a core result.
 */
package app.bitmap

import backend.ProgressStateCode
import domain.CoreParams
import domain.CoreResult
import errors.InvalidStateException
import imaging.ElementType
import imaging.ImageFacade
import imaging.ImageRequest
import mappers.ParamsMapper
import mappers.ResultMapper

class ImageProcessor2(
    private val facade: ImageFacade,
    private val paramsMapper: ParamsMapper,
    private val resultMapper: ResultMapper
) {
    suspend fun process(domainParams: CoreParams): CoreResult {
        // The dynamic range code selects the element type the facade works with.
        val imageElementType =
        when (ProgressStateCode.toCode(domainParams.dynamicRange)) {
            // Code 0 gives HDR, 1 gives SDR and 2 gives LDR. Any other code throws
            // InvalidStateException(10) before the facade is called.
            0 -> ElementType.HDR
            1 -> ElementType.SDR
            2 -> ElementType.LDR
            else -> throw InvalidStateException(10)
        }
        val bitmap = domainParams.bitmap
        val imageRequest = ImageRequest(
            bitmap = bitmap,
            imageElementType = imageElementType
        )
        // Suspends until the facade returns, and only the returned image's bitmap goes into the
        // result.
        val image = facade.process(imageRequest)
        val result = CoreResult(
            bitmap = image.bitmap
        )
        return result
    }
}
