/*
 * Contract for a blur implementation; it suspends, so callers must run inside a coroutine.
 */
package com.motorola.aiservices.domain.blur.modelrepo

import com.motorola.aiservices.domain.blur.model.BlurParams
import com.motorola.aiservices.domain.blur.model.BlurResult

interface BlurModel {
    suspend fun applyBlur(params: BlurParams): BlurResult
}
