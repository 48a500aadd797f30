package scenemodel

import java.nio.ByteBuffer

/** The image SceneDetector classifies. */
data class SceneDetectorParams(val image: ByteBuffer)
