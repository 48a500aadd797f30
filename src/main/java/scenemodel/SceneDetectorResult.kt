package scenemodel

/** The scene label SceneDetector found and its confidence. */
data class SceneDetectorResult(val label: String, val confidence: Float)
