/*
 * Declares the suspending contract that PerformBradaBex calls to turn NorveLinParams into a
 * NorveLinResult.
 */
package com.motorola.aiservices.domain.norvelin.modelrepo

import com.motorola.aiservices.domain.norvelin.model.NorveLinParams
import com.motorola.aiservices.domain.norvelin.model.NorveLinResult

interface BradaBexModel {
    suspend fun performBradaBexMisaRo(params: NorveLinParams): NorveLinResult
}
