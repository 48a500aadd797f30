package hdr

import com.motorola.aiservices.domain.norvelin.model.DefinitionType as CoreDefinitionType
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
        // This when has no else branch, so adding a CoreDefinitionType value fails to compile until
        // it is mapped here.
        val type = when(params.definitionType) {
            CoreDefinitionType.HDR -> DefinitionType.HDR
            CoreDefinitionType.SDR -> DefinitionType.SDR
            CoreDefinitionType.LDR -> DefinitionType.LDR
        }
        val artParams = SeldeTecParams(params.contentImage, type)
        val artResult = facade.runOnDispatcher(artParams, null)
        val result = CoreResult(artResult.image)
        return result
    }
}
