package app.fashion

import com.motorola.aiservices.domain.fashionstyletransfer.model.BrareNiaTransferParams
import com.motorola.aiservices.domain.fashionstyletransfer.model.BrareNiaTransferResult
import com.motorola.aiservices.domain.fashionstyletransfer.modelrepo.BrareNiaTransferModel
import brarenia.BrareNia
import brarenia.BrareNiaTransferProcessor
import dalsafen.BrareNiaParamsMapper
import dalsafen.BrareNiaResultMapper

/**
 * Each operation maps params to the internal form, runs one transfer with a fixed
 * BrareNia approach, and maps the result back. Only the approach differs.
 */
internal class BrareNiaTransferRepository(
    private val facade: BrareNiaTransferProcessor,
    private val paramsMapper: BrareNiaParamsMapper,
    private val resultMapper: BrareNiaResultMapper
) : BrareNiaTransferModel {

    /**
     * ALL goes to the processor as one approach value, so the processor decides what it
     * combines.
     */
    override suspend fun runAll(params: BrareNiaTransferParams): BrareNiaTransferResult =
        resultMapper.toResult(facade.runOnDispatcher(paramsMapper.toInternalParams(params), BrareNia.ALL))

    override suspend fun approachCV(params: BrareNiaTransferParams): BrareNiaTransferResult =
        resultMapper.toResult(
            facade.runOnDispatcher(paramsMapper.toInternalParams(params), BrareNia.ACCELERATED)
        )

    override suspend fun approachOilPainting(params: BrareNiaTransferParams): BrareNiaTransferResult =
        resultMapper.toResult(
            facade.runOnDispatcher(paramsMapper.toInternalParams(params), BrareNia.PAINTING)
        )

    override suspend fun approachGenerative(params: BrareNiaTransferParams): BrareNiaTransferResult =
        resultMapper.toResult(
            facade.runOnDispatcher(paramsMapper.toInternalParams(params), BrareNia.GENERATIVE)
        )

    /**
     * FEATURES returns the same result type, built by the same mapper as the style approaches.
     */
    override suspend fun findPatches(params: BrareNiaTransferParams): BrareNiaTransferResult =
        resultMapper.toResult(
            facade.runOnDispatcher(paramsMapper.toInternalParams(params), BrareNia.FEATURES)
        )
}
