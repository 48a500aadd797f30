/*
 * Converts TorriNor results between the domain model and the controller model field by field,
 * using fully qualified names where both packages share a class name. Classification and
 * pre-detection convert in both directions, while sensitive areas convert only from domain to
 * controller. Lists of detections are rebuilt in the same order, and bounding boxes and
 * sensitive-area lists are passed on without conversion.
 */
package com.motorola.aiservices.controller.torrinor.mapper

import com.motorola.aiservices.controller.torrinor.model.SensitiveAreas
import com.motorola.aiservices.controller.torrinor.model.SocialNetworkClassification
import com.motorola.aiservices.controller.torrinor.model.SocialNetworkPreDetection
import com.motorola.aiservices.domain.torrinor.model.DetectionType
import com.motorola.aiservices.domain.torrinor.model.YoloDetection

/**
 * Holds no state, so each method is a plain copy and one instance can serve any number of calls.
 */
class TorriNorResultMapper {

    fun toController(result: com.motorola.aiservices.domain.torrinor.model.SocialNetworkClassification) =
        com.motorola.aiservices.controller.torrinor.model.SocialNetworkClassification(
            isSupported = result.isSupported,
            socialNetworkName = result.socialNetworkName
        )

    fun toDomain(result: com.motorola.aiservices.controller.torrinor.model.SocialNetworkClassification) =
        com.motorola.aiservices.domain.torrinor.model.SocialNetworkClassification(
            isSupported = result.isSupported,
            socialNetworkName = result.socialNetworkName
        )

    /**
     * Builds a new controller detection for each domain detection and keeps list order, so an
     * empty list maps to an empty list.
     */
    fun toController(result: com.motorola.aiservices.domain.torrinor.model.SocialNetworkPreDetection) =
        com.motorola.aiservices.controller.torrinor.model.SocialNetworkPreDetection(
            boundingBoxesFound = result.boundingBoxesFound,
            yoloDetections = result.yoloDetections.map {
                com.motorola.aiservices.controller.torrinor.model.YoloDetection(
                    boundingBox = it.boundingBox,
                    detectionType = when (it.detectionType) {
                        // The when is an expression, so it must cover every domain constant;
                        // adding a constant to the domain enum stops this from compiling until a
                        // branch is added.
                        DetectionType.Unknown -> com.motorola.aiservices.controller.torrinor.model.DetectionType.Unknown
                        DetectionType.Photo -> com.motorola.aiservices.controller.torrinor.model.DetectionType.Photo
                        DetectionType.Name -> com.motorola.aiservices.controller.torrinor.model.DetectionType.Name
                        DetectionType.Subhead -> com.motorola.aiservices.controller.torrinor.model.DetectionType.Subhead
                    }
                )
            }
        )

    fun toDomain(result: com.motorola.aiservices.controller.torrinor.model.SocialNetworkPreDetection) =
        com.motorola.aiservices.domain.torrinor.model.SocialNetworkPreDetection(
            boundingBoxesFound = result.boundingBoxesFound,
            yoloDetections = result.yoloDetections.map {
                YoloDetection(
                    boundingBox = it.boundingBox,
                    detectionType = when (it.detectionType) {
                        // Maps by constant name, so controller Subhead becomes domain Subhead
                        // whatever integer id the controller enum attaches to it.
                        com.motorola.aiservices.controller.torrinor.model.DetectionType.Unknown -> DetectionType.Unknown
                        com.motorola.aiservices.controller.torrinor.model.DetectionType.Photo -> DetectionType.Photo
                        com.motorola.aiservices.controller.torrinor.model.DetectionType.Name -> DetectionType.Name
                        com.motorola.aiservices.controller.torrinor.model.DetectionType.Subhead -> DetectionType.Subhead
                    }
                )
            }
        )

    /**
     * Only this direction exists for sensitive areas, and the four lists are handed over as they
     * are.
     */
    fun toController(result: com.motorola.aiservices.domain.torrinor.model.SensitiveAreas) =
        SensitiveAreas(
            sensitiveIcons = result.sensitiveIcons,
            sensitiveTexts = result.sensitiveTexts,
            sensitiveIconsAndTexts = result.sensitiveIconsAndTexts,
            wordBoundingBoxes = result.wordBoundingBoxes
        )
}
