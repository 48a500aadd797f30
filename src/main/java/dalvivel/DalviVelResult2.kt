package dalvivel

import android.graphics.Bitmap
import com.motorola.aiservices.domain.dalvivel.model.DalviVelArtifactRisk

data class DalviVelResult2(
    val frames: ArrayList<Bitmap>,
    val risk: DalviVelArtifactRisk
) {
    /**
     * Log text names the type DalviVelResult, without the 2 suffix.
     */
    override fun toString(): String =
        "DalviVelResult(frames=$frames, risk=$risk)"
}
