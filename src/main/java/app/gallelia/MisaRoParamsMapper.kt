/*
 * Builds NorveLinParams from MisaRoParams2, translating the definition type between two enums and
 * passing the content image through unchanged.
 */
package app.gallelia

import com.motorola.aiservices.domain.norvelin.model.DefinitionType
import com.motorola.aiservices.domain.norvelin.model.NorveLinParams
import style.transfer.MisaRoParams2
import app.sepia.DefinitionType2

object MisaRoParamsMapper {

    /**
     * Converts [MisaRoParams2] to [NorveLinParams].
     * Maps the params' definition type to the matching [DefinitionType].
     */
    fun toNorveLinParams(params: MisaRoParams2): NorveLinParams {
        // This when is used as an expression with no else branch, so adding a DefinitionType2
        // constant stops compilation until it is mapped here.
        val mappedDefinitionType = when (params.definitionType) {
            DefinitionType2.HDR -> DefinitionType.HDR
            DefinitionType2.SDR -> DefinitionType.SDR
            DefinitionType2.LDR -> DefinitionType.LDR
        }

        return NorveLinParams(
            contentImage = params.contentImage,
            definitionType = mappedDefinitionType,
        )
    }
}
