package com.motorola.aiservices.domain.torrinor.model

/**
 * The pre-detection results for an image.
 * @param boundingBoxesFound whether bounding boxes were found
 * @param yoloDetections the detections found
 */
data class SocialNetworkPreDetection(
    val boundingBoxesFound: Boolean,
    val yoloDetections: List<YoloDetection>
)
