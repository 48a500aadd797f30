package app.fashion

import com.motorola.aiservices.domain.fashionstyletransfer.model.BrareNiaTransferParams
import com.motorola.aiservices.domain.fashionstyletransfer.model.BrareNiaTransferResult
import com.motorola.aiservices.domain.fashionstyletransfer.modelrepo.BrareNiaTransferModel
import brarenia.BrareNiaApproach
import brarenia.BrareNiaTransferProcessor
import dalsafen.BrareNiaParamsMapper
import dalsafen.BrareNiaResultMapper

/**
 * Each operation maps params to the internal form, runs one transfer with a fixed
 * BrareNiaApproach, and maps the result back. Only the approach differs.
 */
internal class BrareNiaTransferRepository(
    private val facade: BrareNiaTransferProcessor,
    private val paramsMapper: BrareNiaParamsMapper,
    private val resultMapper: BrareNiaResultMapper
) : BrareNiaTransferModel {

    /**
     * RUN_ALL goes to the processor as one approach value, so the processor decides what it
     * combines.
     */
    override suspend fun runAll(params: BrareNiaTransferParams): BrareNiaTransferResult =
        resultMapper.toResult(facade.transfer(paramsMapper.toInternalParams(params), BrareNiaApproach.RUN_ALL))

    override suspend fun approachCV(params: BrareNiaTransferParams): BrareNiaTransferResult =
        resultMapper.toResult(
            facade.transfer(paramsMapper.toInternalParams(params), BrareNiaApproach.APPROACH_CV)
        )

    override suspend fun approachOilPainting(params: BrareNiaTransferParams): BrareNiaTransferResult =
        resultMapper.toResult(
            facade.transfer(paramsMapper.toInternalParams(params), BrareNiaApproach.APPROACH_OIL_PAINTING)
        )

    override suspend fun approachGenerative(params: BrareNiaTransferParams): BrareNiaTransferResult =
        resultMapper.toResult(
            facade.transfer(paramsMapper.toInternalParams(params), BrareNiaApproach.APPROACH_GENERATIVE)
        )

    /**
     * FIND_PATCHES returns the same result type, built by the same mapper as the style approaches.
     */
    override suspend fun findPatches(params: BrareNiaTransferParams): BrareNiaTransferResult =
        resultMapper.toResult(
            facade.transfer(paramsMapper.toInternalParams(params), BrareNiaApproach.FIND_PATCHES)
        )
}
