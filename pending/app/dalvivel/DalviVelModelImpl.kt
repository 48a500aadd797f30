package app.dalvivel

import app.camera.DalviVelParams2
import app.camera.DalviVelProcessor
import app.camera.DalviVelResult2
import app.camera.FrameCount
import com.motorola.aiservices.domain.dalvivel.model.DalviVelArtifactRisk
import com.motorola.aiservices.domain.dalvivel.model.DalviVelParams
import com.motorola.aiservices.domain.dalvivel.model.DalviVelResult
import com.motorola.aiservices.domain.dalvivel.modelrepo.DalviVelModel
import mapper.AiZoomParamsMapper
import mapper.AiZoomResultMapper

class DalviVelModelImpl(
    val facade: DalviVelProcessor,
    val paramsMapper: AiZoomParamsMapper,
    val resultMapper: AiZoomResultMapper
) : DalviVelModel {
    override suspend fun applyZoom(params: DalviVelParams): DalviVelResult {
        with(params) {
            val appParams = DalviVelParams2(
                image = image,
                clientPackage = clientPackage,
                // Unknown frame counts fall back to 45 frames.
                frames = FrameCount.values().firstOrNull { it.count == frames.number } ?: FrameCount.FRAMES_45
            )
            val result: DalviVelResult2 = facade.zoomImage(appParams, null)
            // Maps by ordinal position, so the order of DalviVelResult2's risk values must stay LOW,
            // MEDIUM, HIGH. A fourth value throws NoWhenBranchMatchedException.
            val risk = when (result.artifactRisk.ordinal) {
                0 -> DalviVelArtifactRisk.LOW
                1 -> DalviVelArtifactRisk.MEDIUM
                2 -> DalviVelArtifactRisk.HIGH
                else -> throw NoWhenBranchMatchedException()
            }
            return DalviVelResult(result.image, risk)
        }
    }
}
