/*
 * Adapts five fashion style transfer operations to the controller layer without adding logic of
 * its own. Each method converts the controller params to the domain form with paramsMapper, passes
 * them to its injected use case, and converts the domain result back with resultMapper. The class
 * holds only constructor-injected values and no mutable state, so the methods can be called in any
 * order.
 */
package com.motorola.aiservices.controller.fashionstyletransfer

import com.motorola.aiservices.controller.fashionstyletransfer.mapper.BrareNiaTransferParamsMapper
import com.motorola.aiservices.controller.fashionstyletransfer.mapper.BrareNiaTransferResultMapper
import com.motorola.aiservices.controller.fashionstyletransfer.model.BrareNiaTransferParams
import com.motorola.aiservices.controller.fashionstyletransfer.model.BrareNiaTransferResult
import com.motorola.aiservices.domain.fashionstyletransfer.usecase.ApproachGenerative
import com.motorola.aiservices.domain.fashionstyletransfer.usecase.ApproachOilPainting
import com.motorola.aiservices.domain.fashionstyletransfer.usecase.ApproachOpenCV
import com.motorola.aiservices.domain.fashionstyletransfer.usecase.FindPatches
import com.motorola.aiservices.domain.fashionstyletransfer.usecase.RunAll

class BrareNiaTransferImpl(
    private val performFindPatches: FindPatches,
    private val performApproachGenerative: ApproachGenerative,
    private val performApproachOilPainting: ApproachOilPainting,
    private val performApproachOpenCV: ApproachOpenCV,
    private val performRunAll: RunAll,
    private val paramsMapper: BrareNiaTransferParamsMapper,
    private val resultMapper: BrareNiaTransferResultMapper
) : BrareNiaTransfer {
    /**
     * Each use case is called like a function, which Kotlin resolves to that type's invoke
     * operator.
     */
    override suspend fun findPatches(param: BrareNiaTransferParams): BrareNiaTransferResult =
        resultMapper.toController(result = performFindPatches(param = paramsMapper.toDomain(params = param)))

    override suspend fun approachGenerative(param: BrareNiaTransferParams): BrareNiaTransferResult =
        resultMapper.toController(result = performApproachGenerative(param = paramsMapper.toDomain(params = param)))

    override suspend fun approachOilPainting(param: BrareNiaTransferParams): BrareNiaTransferResult =
        resultMapper.toController(result = performApproachOilPainting(param = paramsMapper.toDomain(params = param)))

    /**
     * The method name differs here: approachCV routes to the ApproachOpenCV use case.
     */
    override suspend fun approachCV(param: BrareNiaTransferParams): BrareNiaTransferResult =
        resultMapper.toController(result = performApproachOpenCV(param = paramsMapper.toDomain(params = param)))

    /**
     * Delegates to the single RunAll use case instead of calling the four methods above, so no
     * results are combined in this class.
     */
    override suspend fun runAll(param: BrareNiaTransferParams): BrareNiaTransferResult =
        resultMapper.toController(result = performRunAll(param = paramsMapper.toDomain(params = param)))
}
