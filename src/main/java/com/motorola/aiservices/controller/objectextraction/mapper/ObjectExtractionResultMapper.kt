/*
 * Converts a domain extraction result into the Parcelable controller result, keeping both bitmaps
 * as they are.
 */
package com.motorola.aiservices.controller.objectextraction.mapper

import com.motorola.aiservices.controller.objectextraction.model.ObjectExtractionResult
import com.motorola.aiservices.domain.objectextraction.model.ObjectExtractionResult as DomainObjectExtractionResult

class ObjectExtractionResultMapper {
    fun toController(params: DomainObjectExtractionResult): ObjectExtractionResult {
        // Order matters because both arguments are Bitmaps: the mask goes first and the
        // masked-object bitmap second.
        return ObjectExtractionResult(params.maskBitmap, params.maskedObjectBitmap)
    }
}
