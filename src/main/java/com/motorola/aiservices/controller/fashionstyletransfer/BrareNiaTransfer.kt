/*
 * Declares five suspending operations that share one signature: each takes a
 * BrareNiaTransferParams and returns a BrareNiaTransferResult, so callers can swap one for another
 * without changing how input is built or output is read.
 */
package com.motorola.aiservices.controller.fashionstyletransfer

import com.motorola.aiservices.controller.fashionstyletransfer.model.BrareNiaTransferParams
import com.motorola.aiservices.controller.fashionstyletransfer.model.BrareNiaTransferResult

interface BrareNiaTransfer {
    suspend fun findPatches(param: BrareNiaTransferParams): BrareNiaTransferResult

    suspend fun approachCV(param: BrareNiaTransferParams): BrareNiaTransferResult

    suspend fun approachGenerative(param: BrareNiaTransferParams): BrareNiaTransferResult

    suspend fun approachOilPainting(param: BrareNiaTransferParams): BrareNiaTransferResult

    suspend fun runAll(param: BrareNiaTransferParams): BrareNiaTransferResult
}
