/*
 * Pairs a bounding-boxes-found flag with the list of YOLO detections.
 */
package app.obfuscation

data class SocialNetworkPreDetection(
    val boundingBoxesFound: Boolean,
    val yoloDetections: List<YoloDetection>
)
