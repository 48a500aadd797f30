package brightnessfacade

import ai.model.load.AiModel
import android.graphics.Bitmap
import com.motorola.aiservices.brightness.model.BrightnessResult

/**
 * The brightness feature module's source as the app side sees it: BrightnessModuleLoader binds
 * com.motorola.aiservices.brightness.BrightnessSourceImpl under this type, BrightnessModelImpl
 * calls it.
 */
interface BrightnessFacade : AiModel {
    fun applyBrightness(image: Bitmap, contrast: Float, brightness: Float): BrightnessResult
}
