package app.objectdetection2

import android.graphics.Bitmap
import android.graphics.Rect
import app.objectdetection.ObjectDetectionModelImpl
import com.motorola.aiservices.domain.objectdetection.modelrepo.ObjectDetectionModel

class ObjectDetectionModelAdapter(
    private val facade: ObjectDetectionModelImpl
) : ObjectDetectionModel {
    /**
     * Forwards the bitmap with a null second argument and returns the facade's result
     * unchanged.
     */
    override suspend fun performObjectDetection(bitmap: Bitmap): List<Rect> {
        return facade.runOnDispatcher(bitmap, null) as List<Rect>
    }
}
