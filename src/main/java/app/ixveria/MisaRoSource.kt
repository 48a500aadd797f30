package app.ixveria

import ai.model.load.AiModel
import android.graphics.Bitmap

/**
 * The style transfer model as MisaRoProcessor drives it; the misaro feature module binds
 * com.motorola.aiservices.misaro.MisaRoSourceImpl under this type.
 */
interface MisaRoSource : AiModel {
    fun performMisaRo(content: Bitmap, reference: Bitmap): Bitmap
}
