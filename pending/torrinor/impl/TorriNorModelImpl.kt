package torrinor.impl

import android.graphics.Bitmap

import app.obfuscation.TorriNorAction
import app.obfuscation.TorriNorParams2
import app.obfuscation.TorriNorProcessor
import app.obfuscation.TorriNorResult2
import app.obfuscation.DetectionType2
import app.obfuscation.SocialNetworkClassification2
import app.obfuscation.SocialNetworkPreDetection2
import app.obfuscation.YoloDetection2

import com.motorola.aiservices.domain.torrinor.model.DetectionType
import com.motorola.aiservices.domain.torrinor.model.SensitiveAreas
import com.motorola.aiservices.domain.torrinor.model.SocialNetworkClassification
import com.motorola.aiservices.domain.torrinor.model.SocialNetworkPreDetection
import com.motorola.aiservices.domain.torrinor.model.YoloDetection
import com.motorola.aiservices.domain.torrinor.modelrepo.TorriNorModel

import mapper.ParamsMapper
import mapper.ResultMapper

class TorriNorModelImpl(
    private val facade: TorriNorProcessor,
    private val resultMapper: ResultMapper,
    private val paramsMapper: ParamsMapper
) : TorriNorModel {
    override suspend fun classifySocialNetwork(bitmap: Bitmap?): SocialNetworkClassification {
        val result: TorriNorResult2 = facade.process(
            TorriNorParams2(bitmap, null, null),
            TorriNorAction.CLASSIFY_SOCIAL_NETWORK
        )

        // When the processor returns no classification, the image is reported as supported with an
        // empty network name, not as unsupported.
        return result.classification?.let {
            SocialNetworkClassification(it.supported, it.socialNetworkName)
        } ?: SocialNetworkClassification(true, "")
    }

    override suspend fun preDetectBoundingBoxes(bitmap: Bitmap?): SocialNetworkPreDetection {
        val result: TorriNorResult2 = facade.process(
            TorriNorParams2(bitmap, null, null),
            TorriNorAction.PRE_DETECT_BOUNDING_BOXES
        )

        // A missing pre-detection becomes "nothing found" with an empty list rather than null.
        return result.preDetection?.let { preDetection ->
            val yoloDetections = preDetection.yoloDetections.map {
                // This exhaustive when maps each constant to its namesake, so adding a constant to
                // either enum stops compilation until it is mapped here and below.
                val type = when (it.detectionType) {
                    DetectionType2.Unknown -> DetectionType.Unknown
                    DetectionType2.Photo -> DetectionType.Photo
                    DetectionType2.Name -> DetectionType.Name
                    DetectionType2.Subhead -> DetectionType.Subhead
                }
                YoloDetection(it.boundingBox, type)
            }
            SocialNetworkPreDetection(preDetection.boundingBoxesFound, yoloDetections)
        } ?: SocialNetworkPreDetection(false, emptyList())
    }

    override suspend fun getSensitiveAreas(
        bitmap: Bitmap?,
        classification: SocialNetworkClassification,
        detection: SocialNetworkPreDetection
    ): SensitiveAreas {
        val classificationParams = SocialNetworkClassification2(
            classification.isSupported,
            classification.socialNetworkName
        )
        val yoloDetections = detection.yoloDetections.map {
            // Reverse of the mapping in preDetectBoundingBoxes, so the two must stay in step.
            val type = when (it.detectionType) {
                DetectionType.Name -> DetectionType2.Name
                DetectionType.Unknown -> DetectionType2.Unknown
                DetectionType.Photo -> DetectionType2.Photo
                DetectionType.Subhead -> DetectionType2.Subhead
            }
            YoloDetection2(it.boundingBox, type)
        }
        val preDetectionParams = SocialNetworkPreDetection2(detection.boundingBoxesFound, yoloDetections)

        // Only this action receives the classification and pre-detection results; the other
        // actions pass the bitmap alone.
        val result: TorriNorResult2 = facade.process(
            TorriNorParams2(
                bitmap,
                classificationParams,
                preDetectionParams
            ),
            TorriNorAction.GET_SENSITIVE_AREAS
        )

        // A missing result becomes four empty lists, so callers never receive null areas.
        return result.sensitiveAreas?.let {
            SensitiveAreas(it.firstAreas, it.secondAreas, it.thirdAreas, it.fourthAreas)
        } ?: SensitiveAreas(emptyList(), emptyList(), emptyList(), emptyList())
    }

    override suspend fun obfuscateImage(bitmap: Bitmap?): Bitmap? {
        val result: TorriNorResult2 = facade.process(
            TorriNorParams2(bitmap, null, null),
            TorriNorAction.CONTENT_OBFUSCATION
        )

        // When the processor yields no bitmap, the input is returned unchanged, so the result is
        // null only if the input was null.
        result.bitmap?.let { return it }

        return bitmap
    }
}
