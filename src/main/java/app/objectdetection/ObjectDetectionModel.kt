package app.objectdetection

import ai.model.load.AiModel
import android.graphics.Bitmap
import android.graphics.Rect

/**
 * The OBJECT_DETECTION feature module's model source, as ObjectDetectionModelImpl reaches it
 * through ModuleLoader2: the rectangles of the objects found in the bitmap.
 */
interface ObjectDetectionModel : AiModel {
    fun performObjectDetection(bitmap: Bitmap): List<Rect>
}
