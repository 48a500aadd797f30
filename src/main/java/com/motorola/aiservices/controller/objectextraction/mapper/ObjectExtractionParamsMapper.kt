/*
 * Copies the Parcelable request's bitmap and binarize flag into the domain params type field for
 * field, with no checks or changes.
 */
package com.motorola.aiservices.controller.objectextraction.mapper

import com.motorola.aiservices.controller.objectextraction.model.ObjectExtractionParams
import com.motorola.aiservices.domain.objectextraction.model.ObjectExtractionParams as DomainObjectExtractionParams

class ObjectExtractionParamsMapper() {
    fun toDomain(params: ObjectExtractionParams): DomainObjectExtractionParams {
        return DomainObjectExtractionParams(params.bmp, params.binarize)
    }
}
