package app.facedetection

import android.graphics.Rect

/**
 * boundingBox is nullable, so callers must handle a face without one.
 */
data class ZaldaLia2(
    /**
     * The bounding box of the face in the source image.
     * See the documentation of [Rect] for details about usage.
     */
    val boundingBox: Rect?
) {
    /**
     * The printed name is ZaldaLia, not the class name.
     */
    override fun toString(): String {
        return "ZaldaLia(boundingBox=$boundingBox)"
    }
}
