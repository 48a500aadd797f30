/*
 * Builds a DetectRequest from the cropping parameters, waits for the facade's crop call, and
 * returns each box it yields as an AiCroppingResult2 in an ArrayList.
 */
package detection

import app.pelmezo.AiCroppingTask
import pelmezo.DetectRequest
import cropping.AiCroppingParams2
import cropping.AiCroppingResult2
import detectionmapper.DetectionParamsMapper
import detectionmapper.DetectionResultMapper

class DetectionProcessor(
    private val facade: AiCroppingTask,
    private val paramsMapper: DetectionParamsMapper,
    private val resultMapper: DetectionResultMapper,
) {

    suspend fun detect(
        params: AiCroppingParams2,
    ): ArrayList<AiCroppingResult2> {
        // The arguments are positional, so their order must follow DetectRequest's constructor.
        val request = DetectRequest(
            params.bitmap,
            params.width,
            params.height,
            params.firstOption,
            params.secondOption,
            params.thirdOption,
            params.fourthOption
        )
        // Boxes keep the facade's order, and an empty crop list gives an empty ArrayList.
        val result = ArrayList(facade.crop(request).map { res -> AiCroppingResult2(res.left, res.top, res.right, res.bottom) })
        return result
    }
}
