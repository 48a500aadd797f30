/*
 * Turns a domain cropping request into an AiCroppingParams2, field for field, and runs it through
 * the processor. Each processor result becomes a domain AiCroppingResult built from its left, top,
 * right and bottom values, and the list is returned as an ArrayList.
 */
package app.cropping2

import app.cropping.AiCroppingParams2
import app.cropping.AiCroppingProcessor
import app.cropping.AiCroppingResult2
import croppingmapper.CroppingParamsMapper
import croppingmapper.CroppingResultMapper
import com.motorola.aiservices.domain.aicropping.model.AiCroppingParams
import com.motorola.aiservices.domain.aicropping.model.AiCroppingResult
import com.motorola.aiservices.domain.aicropping.modelrepo.AiCroppingModel

class AiCroppingModelImpl(
    private val facade: AiCroppingProcessor,
    private val paramsMapper: CroppingParamsMapper,
    private val resultMapper: CroppingResultMapper,
) : AiCroppingModel {

    override suspend fun runAiCroppingPrediction(params: AiCroppingParams): ArrayList<AiCroppingResult> {
        // The processor output is cast to a list of AiCroppingResult2, with null passed as the
        // second argument. Result order is kept, and no fields other than the four edges are
        // carried over.
        return AiCroppingParams2(
            params.bmp,
            params.outputWidth,
            params.outputHeight,
            params.singlePage,
            params.resize,
            params.coordinatesAsMargin,
            params.returnAllBbs,
        ).let { croppingParams ->
            facade.runOnDispatcher(croppingParams, null) as List<AiCroppingResult2>
        }.map { croppingResult ->
            AiCroppingResult(
                croppingResult.left,
                croppingResult.top,
                croppingResult.right,
                croppingResult.bottom,
            )
        }.let { ArrayList(it) }
    }
}
