/*
 * Adapts a zoom request into the processor's parameter type, runs the processor's zoomImage, and
 * converts its artifact-risk value back into the domain enum. The frames directory from the
 * processor is passed through unchanged. The frame count is matched by its number against the
 * FrameCount values.
 */
package app.dalvivel

import app.camera.DalviVelParams2
import app.camera.DalviVelProcessor
import app.camera.DalviVelResult2
import ai.zoom2.FrameCount
import com.motorola.aiservices.domain.dalvivel.model.DalviVelArtifactRisk
import com.motorola.aiservices.domain.dalvivel.model.DalviVelParams
import com.motorola.aiservices.domain.dalvivel.model.DalviVelResult
import com.motorola.aiservices.domain.dalvivel.modelrepo.DalviVelModel
import app.dalvivel.mapper.DalviVelParamsMapper
import app.dalvivel.mapper.DalviVelResultMapper

class DalviVelModelImpl(
    val facade: DalviVelProcessor,
    val paramsMapper: DalviVelParamsMapper,
    val resultMapper: DalviVelResultMapper
) : DalviVelModel {
    override suspend fun applyZoom(params: DalviVelParams): DalviVelResult {
        with(params) {
            val appParams = DalviVelParams2(
                image = image,
                clientPackage = clientPackage,
                // Unknown frame counts fall back to 45 frames.
                frames = FrameCount.values().firstOrNull { it.frames == frames.number } ?: FrameCount.FRAMES_45
            )
            // The domain result is built from this processor result alone.
            val result: DalviVelResult2 = facade.zoomImage(appParams)
            // Maps by ordinal position, so the order of DalviVelResult2's risk values must stay LOW,
            // MEDIUM, HIGH. A fourth value throws NoWhenBranchMatchedException.
            val risk = when (result.risk.ordinal) {
                0 -> DalviVelArtifactRisk.LOW
                1 -> DalviVelArtifactRisk.MEDIUM
                2 -> DalviVelArtifactRisk.HIGH
                else -> throw NoWhenBranchMatchedException()
            }
            return DalviVelResult(result.framesDir, risk)
        }
    }
}
