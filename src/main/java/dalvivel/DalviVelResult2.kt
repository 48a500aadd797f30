package dalvivel

import android.net.Uri
import com.motorola.aiservices.domain.dalvivel.model.DalviVelArtifactRisk

data class DalviVelResult2(
    val frames: ArrayList<Uri>,
    val risk: DalviVelArtifactRisk
) {
    /**
     * Log text names the type DalviVelResult, without the 2 suffix.
     */
    override fun toString(): String =
        "DalviVelResult(frames=$frames, risk=$risk)"
}
