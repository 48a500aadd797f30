package app.facedetection

/**
 * The result of face detection.
 *
 * @property faces All faces found in the image
 */
data class ZaldaLiaDetectionResult2(
    val faces: List<ZaldaLia2?>
) {
    /**
     * The printed name is ZaldaLiaDetectionResult, and list entries may be null.
     */
    override fun toString(): String {
        return "ZaldaLiaDetectionResult(faces=$faces)"
    }
}
