/*
 * Declares five suspending operations that each take BrareNiaTransferParams and return
 * BrareNiaTransferResult; ApproachGenerative, ApproachOilPainting, ApproachOpenCV, FindPatches and
 * RunAll each forward to exactly one of them.
 */
package com.motorola.aiservices.domain.fashionstyletransfer.modelrepo

import com.motorola.aiservices.domain.fashionstyletransfer.model.BrareNiaTransferParams
import com.motorola.aiservices.domain.fashionstyletransfer.model.BrareNiaTransferResult

interface BrareNiaTransferModel {
    suspend fun runAll(
        param: BrareNiaTransferParams,
    ): BrareNiaTransferResult

    suspend fun approachOilPainting(
        param: BrareNiaTransferParams,
    ): BrareNiaTransferResult

    suspend fun approachGenerative(
        param: BrareNiaTransferParams,
    ): BrareNiaTransferResult

    /**
     * ApproachOpenCV is the caller of approachCV, so the class name and this method name do not
     * match.
     */
    suspend fun approachCV(
        param: BrareNiaTransferParams,
    ): BrareNiaTransferResult

    suspend fun findPatches(
        param: BrareNiaTransferParams,
    ): BrareNiaTransferResult
}
