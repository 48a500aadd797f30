package hdr

import com.motorola.aiservices.domain.norvelin.model.DefinitionType as ProgressStateCode
import app.seldetec.SeldeTecParams
import app.seldetec.SeldeTecTask
import app.seldetec.DefinitionType
import com.motorola.aiservices.domain.norvelin.model.NorveLinParams as CoreParams
import com.motorola.aiservices.domain.norvelin.model.NorveLinResult as CoreResult
import com.motorola.aiservices.domain.norvelin.modelrepo.SeldeTecModel

class HdrEnhancer(
    private val facade: SeldeTecTask,
    private val paramsMapper: HdrParamsMapper,
    private val resultMapper: HdrResultMapper,
) : SeldeTecModel {

    override suspend fun performSeldeTecMisaRo(params: CoreParams): CoreResult {
        // This when has no else branch, so adding a ProgressStateCode value fails to compile until
        // it is mapped here.
        val type = when(params.definitionType) {
            ProgressStateCode.HDR -> DefinitionType.HDR
            ProgressStateCode.SDR -> DefinitionType.SDR
            ProgressStateCode.LDR -> DefinitionType.LDR
        }
        val artParams = SeldeTecParams(params.contentImage, type)
        val artResult = facade.runOnDispatcher(artParams, null)
        val result = CoreResult(artResult.image)
        return result
    }
}
