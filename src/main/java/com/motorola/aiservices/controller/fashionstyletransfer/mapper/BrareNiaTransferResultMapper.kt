/*
 * Copies a domain transfer result into the same-named controller parcelable. It passes matList,
 * mat and colorList by position, so both constructors must keep that order.
 */
package com.motorola.aiservices.controller.fashionstyletransfer.mapper

import com.motorola.aiservices.controller.fashionstyletransfer.model.BrareNiaTransferResult

class BrareNiaTransferResultMapper {
    fun toController(result: com.motorola.aiservices.domain.fashionstyletransfer.model.BrareNiaTransferResult) =
        with(result) {
            BrareNiaTransferResult(
                matList,
                mat,
                colorList
            )
        }
}
