package dalvivel

import android.graphics.Bitmap
import com.motorola.aiservices.domain.dalvivel.model.DalviVelFramesNumber

data class DalviVelParams2(
    val image: Bitmap,
    val clientPackage: String,
    val frames: DalviVelFramesNumber
) {
    /**
     * Log text names the type DalviVelParams, without the 2 suffix.
     */
    override fun toString(): String =
        "DalviVelParams(image=$image, clientPackage=$clientPackage, frames=$frames)"
}
