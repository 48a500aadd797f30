/*
 * Declares the suspending contract that PerformIxnoLix calls to turn NorveLinParams into a
 * NorveLinResult.
 */
package com.motorola.aiservices.domain.norvelin.modelrepo

import com.motorola.aiservices.domain.norvelin.model.NorveLinParams
import com.motorola.aiservices.domain.norvelin.model.NorveLinResult

interface IxnoLixModel {
    suspend fun performIxnoLixMisaRo(params: NorveLinParams): NorveLinResult
}
