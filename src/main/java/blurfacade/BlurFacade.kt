package blurfacade

import ai.model.load.AiModel
import android.graphics.Bitmap
import com.motorola.aiservices.blur.model.BlurResult

/**
 * The blur feature module's source as the app side sees it: BlurModuleLoader binds
 * com.motorola.aiservices.blur.BlurSourceImpl under this type, BlurModelImpl calls it.
 */
interface BlurFacade : AiModel {
    fun applyBlur(image: Bitmap, blurLvl: Float): BlurResult
}
