package com.motorola.aiservices.controller.objectextraction

import com.motorola.aiservices.controller.objectextraction.model.ObjectExtractionParams
import com.motorola.aiservices.controller.objectextraction.model.ObjectExtractionResult

/**
 * Object Extraction entry point for controller layer.
 *
 */
interface ObjectExtraction {
    /**
     * Performs object extraction from the input [ObjectExtractionParams] params.
     *
     * @param params the input [ObjectExtractionParams] used to run the object extraction.
     *
     * @return an [ObjectExtractionResult] object with the extracted object data.
     */
    suspend fun performObjectExtraction(params: ObjectExtractionParams): ObjectExtractionResult
}
