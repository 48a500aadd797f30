/*
 * Copies controller transfer params into the same-named domain type. It passes image, mat and
 * colorList by position, so both constructors must keep that order.
 */
package com.motorola.aiservices.controller.fashionstyletransfer.mapper

import com.motorola.aiservices.domain.fashionstyletransfer.model.BrareNiaTransferParams

class BrareNiaTransferParamsMapper {
    fun toDomain(params: com.motorola.aiservices.controller.fashionstyletransfer.model.BrareNiaTransferParams) =
        with(params) {
            BrareNiaTransferParams(
                image,
                mat,
                colorList
            )
        }
}
