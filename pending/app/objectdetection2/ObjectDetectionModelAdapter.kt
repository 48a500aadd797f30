package app.objectdetection2

import android.graphics.Bitmap
import app.objectdetection.ObjectDetectionModelImpl
import com.motorola.aiservices.domain.objectdetection.modelrepo.ObjectDetectionModel

class ObjectDetectionModelAdapter(
    private val facade: ObjectDetectionModelImpl
) : ObjectDetectionModel {
    /**
     * Forwards the bitmap, even null, with a null second argument and returns the facade's result
     * unchanged.
     */
    override suspend fun performObjectDetection(bitmap: Bitmap?): ObjectDetectionDetections? {
        return facade.detectObjects(bitmap, null)
    }
}
