/*
 * Implements TorriNor by delegating each call to a domain use case. The mapper converts controller
 * models to domain models on the way in and back on the way out, so neither layer sees the other's
 * types.
 */
package com.motorola.aiservices.controller.torrinor

import android.graphics.Bitmap

import com.motorola.aiservices.controller.torrinor.mapper.TorriNorResultMapper
import com.motorola.aiservices.controller.torrinor.model.SensitiveAreas
import com.motorola.aiservices.controller.torrinor.model.SocialNetworkClassification
import com.motorola.aiservices.controller.torrinor.model.SocialNetworkPreDetection
import com.motorola.aiservices.domain.torrinor.model.SensitiveAreasParams
import com.motorola.aiservices.domain.torrinor.usecase.ApplyTorriNor
import com.motorola.aiservices.domain.torrinor.usecase.ClassifySocialNetwork
import com.motorola.aiservices.domain.torrinor.usecase.GetSensitiveAreas
import com.motorola.aiservices.domain.torrinor.usecase.PreDetectBoundingBoxes

class TorriNorImpl(
    private val applyTorriNor: ApplyTorriNor,
    private val classifySocialNetworkUC: ClassifySocialNetwork,
    private val preDetectBoundingBoxesUC: PreDetectBoundingBoxes,
    private val getSensitiveAreasUC: GetSensitiveAreas,
    private val mapper: TorriNorResultMapper
) :
    TorriNor {
    override suspend fun performTorriNor(input: Bitmap): Bitmap {
        // The bitmap passes through unmapped because both layers use Bitmap.
        return applyTorriNor(input)
    }

    override suspend fun classifySocialNetwork(bitmap: Bitmap): SocialNetworkClassification {
        // The use case returns a domain model, which is mapped to the controller type before it
        // leaves this layer.
        return mapper.toController(classifySocialNetworkUC(bitmap))
    }

    override suspend fun preDetectBoundingBoxes(bitmap: Bitmap): SocialNetworkPreDetection {
        return mapper.toController(preDetectBoundingBoxesUC(bitmap))
    }

    override suspend fun getSensitiveAreas(
        bitmap: Bitmap,
        classification: SocialNetworkClassification,
        preDetection: SocialNetworkPreDetection
    ): SensitiveAreas {
        // Client-supplied controller models are mapped back to domain models and bundled with the
        // bitmap, so the use case receives a single SensitiveAreasParams.
        val params = SensitiveAreasParams(
                bitmap,
                mapper.toDomain(classification),
                mapper.toDomain(preDetection))
        return mapper.toController(getSensitiveAreasUC(params))
    }
}
