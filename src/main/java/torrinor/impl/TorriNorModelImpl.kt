/*
 * Adapts the TorriNorModel interface onto a TorriNorProcessor. Each suspend method wraps the
 * bitmap in TorriNorParams and calls runOnDispatcher with one AnalysisMode. It then turns the
 * nullable part of the result it reads into domain types, or into a fixed default when that part
 * is null. Sensitive-area detection takes the outputs of classifySocialNetwork and
 * preDetectBoundingBoxes, so callers run those first and pass their results back in.
 */
package torrinor.impl

import android.graphics.Bitmap

import app.obfuscation.AnalysisMode
import app.obfuscation.TorriNorParams
import app.obfuscation.TorriNorProcessor
import app.obfuscation.TorriNorResult
import app.obfuscation.ModelLoadAction
import app.obfuscation.SocialNetworkClassification as SocialNetworkClassification2
import app.obfuscation.SocialNetworkPreDetection as SocialNetworkPreDetection2
import app.obfuscation.YoloDetection as YoloDetection2

import com.motorola.aiservices.domain.torrinor.model.DetectionType
import com.motorola.aiservices.domain.torrinor.model.SensitiveAreas
import com.motorola.aiservices.domain.torrinor.model.SocialNetworkClassification
import com.motorola.aiservices.domain.torrinor.model.SocialNetworkPreDetection
import com.motorola.aiservices.domain.torrinor.model.YoloDetection
import com.motorola.aiservices.domain.torrinor.modelrepo.TorriNorModel

import torrinor.mapper.TorriNorParamsMapper as ParamsMapper
import torrinor.mapper.TorriNorResultMapper as ResultMapper

class TorriNorModelImpl(
    private val facade: TorriNorProcessor,
    private val resultMapper: ResultMapper,
    private val paramsMapper: ParamsMapper
) : TorriNorModel {
    /**
     * Only the bitmap is needed here, so both the classification and pre-detection slots of the
     * params are null.
     */
    override suspend fun classifySocialNetwork(bitmap: Bitmap): SocialNetworkClassification {
        val result: TorriNorResult = facade.runOnDispatcher(
            TorriNorParams(bitmap, null, null),
            AnalysisMode.CLASSIFY
        )

        // With no classification in the result, the fallback reports the image as supported, with
        // an empty network name.
        return result.classification?.let {
            SocialNetworkClassification(it.isSupported, it.socialNetworkName)
        } ?: SocialNetworkClassification(true, "")
    }

    override suspend fun preDetectBoundingBoxes(bitmap: Bitmap): SocialNetworkPreDetection {
        val result: TorriNorResult = facade.runOnDispatcher(
            TorriNorParams(bitmap, null, null),
            AnalysisMode.PRE_DETECT
        )

        // With no pre-detection in the result, the fallback reports no boxes found and an empty
        // detection list.
        return result.preDetection?.let { preDetection ->
            val yoloDetections = preDetection.yoloDetections.map {
                // Used as an expression, this `when` must cover every ModelLoadAction value, so
                // adding a value there fails to compile until it is mapped here.
                val type = when (it.detectionType) {
                    ModelLoadAction.Unknown -> DetectionType.Unknown
                    ModelLoadAction.Photo -> DetectionType.Photo
                    ModelLoadAction.Name -> DetectionType.Name
                    ModelLoadAction.Subhead -> DetectionType.Subhead
                }
                YoloDetection(it.boundingBox, type)
            }
            SocialNetworkPreDetection(preDetection.boundingBoxesFound, yoloDetections)
        } ?: SocialNetworkPreDetection(false, emptyList())
    }

    /**
     * The classification and detection arguments are converted back into processor types before
     * the call.
     */
    override suspend fun getSensitiveAreas(
        bitmap: Bitmap,
        classification: SocialNetworkClassification,
        detection: SocialNetworkPreDetection
    ): SensitiveAreas {
        val classificationParams = SocialNetworkClassification2(
            classification.isSupported,
            classification.socialNetworkName
        )
        // Inverts the mapping in preDetectBoundingBoxes, so a detection passed through both keeps
        // its type and bounding box.
        val yoloDetections = detection.yoloDetections.map {
            val type = when (it.detectionType) {
                DetectionType.Name -> ModelLoadAction.Name
                DetectionType.Unknown -> ModelLoadAction.Unknown
                DetectionType.Photo -> ModelLoadAction.Photo
                DetectionType.Subhead -> ModelLoadAction.Subhead
            }
            YoloDetection2(it.boundingBox, type)
        }
        val preDetectionParams = SocialNetworkPreDetection2(detection.boundingBoxesFound, yoloDetections)

        // This is the only mode in this class whose call passes non-null classification and
        // pre-detection params.
        val result: TorriNorResult = facade.runOnDispatcher(
            TorriNorParams(
                bitmap,
                classificationParams,
                preDetectionParams
            ),
            AnalysisMode.SENSITIVE_DETECTION
        )

        // With no sensitive areas in the result, the fallback holds four empty lists.
        return result.sensitiveAreas?.let {
            SensitiveAreas(it.sensitiveIcons, it.sensitiveTexts, it.sensitiveIconsAndTexts, it.wordBoundingBoxes)
        } ?: SensitiveAreas(emptyList(), emptyList(), emptyList(), emptyList())
    }

    override suspend fun obfuscateImage(bitmap: Bitmap): Bitmap {
        // Only the bitmap field of the result is read for this mode.
        val result: TorriNorResult = facade.runOnDispatcher(
            TorriNorParams(bitmap, null, null),
            AnalysisMode.OBFUSCATE
        )

        // When the processor yields no bitmap, the input is returned unchanged.
        result.bitmap?.let { return it }

        return bitmap
    }
}
