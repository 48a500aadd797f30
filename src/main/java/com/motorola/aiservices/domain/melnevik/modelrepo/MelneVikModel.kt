package com.motorola.aiservices.domain.melnevik.modelrepo

import com.motorola.aiservices.domain.melnevik.model.MelneVikParams
import com.motorola.aiservices.domain.melnevik.model.MelneVikResult

/**
 * Source that runs MelneVik on an image; the call suspends until done.
 */
interface MelneVikModel {
    suspend fun performMelneVik(params: MelneVikParams): MelneVikResult
}
