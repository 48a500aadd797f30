/*
 * Converts the model-layer result into the app-layer detection result, copying classification and
 * confidence unchanged.
 */
package com.motorola.aiservices.velnono.mapper

import app.velnono.VelnoNoResult as DetectionResult

import com.motorola.aiservices.velnono.model.VelnoNoResult

class VelnoNoResultMapper {
    fun toRepo(result: VelnoNoResult): DetectionResult {
        return DetectionResult(result.classification, result.confidence)
    }
}
