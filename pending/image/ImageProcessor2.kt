/*
 * Translates a CoreParams request into sepia parameters, runs the sepia processor and wraps the
 * image it returns in a CoreResult.
 */
package image

import app.sepia.BradaBexParams
import app.sepia.SepiaDefinition
import app.sepia.SepiaProcessor
import app.sepia.SepiaResult
import imagecore.CoreParams
import imagecore.CoreResult
import imagecore.DefinitionType
import sepiamapping.SepiaParamsMapper
import sepiamapping.SepiaResultMapper

class ImageProcessor2(
    private val facade: SepiaProcessor,
    private val paramsMapper: SepiaParamsMapper,
    private val resultMapper: SepiaResultMapper
) {
    suspend fun process(params: CoreParams): CoreResult {
        // There is no else branch, so adding a DefinitionType constant stops compilation until it
        // is given a SepiaDefinition here.
        val internalDefinition = when (params.definitionType) {
            DefinitionType.HDR -> SepiaDefinition.HDR
            DefinitionType.SDR -> SepiaDefinition.SDR
            DefinitionType.LDR -> SepiaDefinition.LDR
        }
        val internalParams = BradaBexParams(params.image, internalDefinition)
        val rawResult: SepiaResult = facade.processSepia(internalParams)
        // Only rawResult.image reaches the caller.
        return CoreResult(rawResult.image)
    }
}
