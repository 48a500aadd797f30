/*
 * Declares the suspending contract that PerformSeldeTec calls to turn NorveLinParams into a
 * NorveLinResult.
 */
package com.motorola.aiservices.domain.norvelin.modelrepo

import com.motorola.aiservices.domain.norvelin.model.NorveLinParams
import com.motorola.aiservices.domain.norvelin.model.NorveLinResult

interface SeldeTecModel {
    suspend fun performSeldeTecMisaRo(params: NorveLinParams): NorveLinResult
}
