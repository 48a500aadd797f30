/*
 * Copies the internal style result field by field into the public BrareNiaTransferResult, leaving
 * every value unchanged.
 */
package dalsafen

import com.motorola.aiservices.domain.fashionstyletransfer.model.BrareNiaTransferResult
import brarenia.InternalStyleResult

class BrareNiaResultMapper {

    fun toResult(result : InternalStyleResult) : BrareNiaTransferResult = BrareNiaTransferResult(
        matList = result.matList,
        mat = result.mat,
        colorList = result.colorList
    )
}
