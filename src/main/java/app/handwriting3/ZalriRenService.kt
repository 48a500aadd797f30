/*
 * Runs handwriting recognition for a set of segments. Each segment's float list is copied into its
 * own mutable list, and the copies are collected in an ArrayList wrapped in ZalriRenParams2. That
 * is passed to detectHandwriting.train, and its result and confidence are copied into a
 * ZalriRenResult.
 */
package app.handwriting3

import app.handwriting.ZalriRenParams2
import app.handwritingmappers.ZalriRenParamsMapper
import app.handwritingmappers.ZalriRenResultMapper
import app.zalriren.ZalriRenTask
import com.motorola.aiservices.controller.zalriren.model.ZalriRenParams
import com.motorola.aiservices.controller.zalriren.model.ZalriRenResult

class ZalriRenService(
    val detectHandwriting: ZalriRenTask,
    val paramsMapper: ZalriRenParamsMapper,
    val resultMapper: ZalriRenResultMapper
) {
    suspend fun recognize(params: ZalriRenParams): ZalriRenResult {
        val  segment = params.segment
      // toMutableList copies, so the task never touches the caller's segment lists.
      val list=  segment.map { it.floatList.toMutableList()  }.toCollection(ArrayList())
      val  mappedParams = ZalriRenParams2(list)
        val mappedResult = detectHandwriting.train(mappedParams)
        return ZalriRenResult(mappedResult.result, mappedResult.confidence)
    }
}
