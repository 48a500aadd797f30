package app.gallelia

import com.motorola.aiservices.domain.norvelin.model.DefinitionType
import com.motorola.aiservices.domain.norvelin.model.NorveLinParams
import style.transfer.MisaRoParams2

/**
 * The when below is used as an expression without an else, so it must cover every definition type.
 * Adding a new constant stops compilation until it is mapped here.
 */
object MisaRoParamsMapper {

    /**
     * Converts [MisaRoParams2] to [NorveLinParams].
     * Maps the params' definition type to the matching [DefinitionType].
     */
    fun toNorveLinParams(params: MisaRoParams2): NorveLinParams {
        val mappedDefinitionType = when (params.definitionType) {
            com.motorola.aiservices.domain.norvelin.model.DefinitionType.IS_HDR -> DefinitionType.HDR
            com.motorola.aiservices.domain.norvelin.model.DefinitionType.IS_SDR -> DefinitionType.SDR
            com.motorola.aiservices.domain.norvelin.model.DefinitionType.IS_LDR -> DefinitionType.LDR
        }

        return NorveLinParams(
            contentImage = params.contentImage,
            definitionType = mappedDefinitionType,
        )
    }
}
