/*
 * Suspending contract that turns ObjectExtractionParams into an ObjectExtractionResult holding the
 * mask bitmap and the masked-object bitmap.
 */
package com.motorola.aiservices.domain.objectextraction.modelrepo

import com.motorola.aiservices.domain.objectextraction.model.ObjectExtractionParams
import com.motorola.aiservices.domain.objectextraction.model.ObjectExtractionResult

interface ObjectExtractionModel {
    suspend fun performObjectExtraction(input: ObjectExtractionParams): ObjectExtractionResult
}
