package hdr

import backend.ProgressStateCode
import app.seldetec.SeldeTecParams
import app.seldetec.SeldeTecTask
import app.seldetec.DefinitionType
import core.CoreParams
import core.CoreResult
import hdrmapper.HdrParamsMapper
import hdrmapper.HdrResultMapper

class HdrEnhancer(
    private val facade: SeldeTecTask,
    private val paramsMapper: HdrParamsMapper,
    private val resultMapper: HdrResultMapper,
) {

    suspend fun enhance(params: CoreParams): CoreResult {
        // This when has no else branch, so adding a ProgressStateCode value fails to compile until
        // it is mapped here.
        val type = when(params.mode) {
            ProgressStateCode.HDR -> DefinitionType.HDR
            ProgressStateCode.SDR -> DefinitionType.SDR
            ProgressStateCode.LDR -> DefinitionType.LDR
        }
        val artParams = SeldeTecParams(params.bitmap, type)
        val artResult = facade.enhance(artParams)
        val result = CoreResult(artResult.image)
        return result
    }
}
