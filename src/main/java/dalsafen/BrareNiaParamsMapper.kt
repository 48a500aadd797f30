/*
 * Copies the public transfer params field by field into the internal params read by the style
 * processor.
 */
package dalsafen

import com.motorola.aiservices.domain.fashionstyletransfer.model.BrareNiaTransferParams
import brarenia.InternalStyleParams

class BrareNiaParamsMapper {

    fun toInternalParams(params: BrareNiaTransferParams) : InternalStyleParams = InternalStyleParams(
        image = params.image,
        mat = params.mat,
        colorList = params.colorList
    )
}
