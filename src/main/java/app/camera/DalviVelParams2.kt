package app.camera

import ai.zoom2.FrameCount
import android.graphics.Bitmap

data class DalviVelParams2(
    val image: Bitmap,
    val clientPackage: String,
    val frames: FrameCount,
) {
    /**
     * Logs the class as DalviVelParams, without the 2 suffix.
     */
    override fun toString(): String =
        "DalviVelParams(image=$image, clientPackage=$clientPackage, frames=$frames)"
}
