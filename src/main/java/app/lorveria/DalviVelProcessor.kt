package app.lorveria

import dalvivel.DalviVelParams2
import dalvivel.DalviVelResult2
import dalvivel.frames.DalviVelFramesHolder
import dalvivel.frames.DalviVelParamsMapper
import com.motorola.aiservices.domain.dalvivel.model.DalviVelParams
import com.motorola.aiservices.domain.dalvivel.usecase.ApplyDalviVel

class DalviVelProcessor(
    private val applyDalviVel: ApplyDalviVel,
    private val paramsMapper: DalviVelParamsMapper,
    private val resultMapper: DalviVelFramesHolder
) {
    suspend fun applyZoom(params: DalviVelParams2): DalviVelResult2 {
        // take bitmap, clientPackage and framesNumber
        val domainParams = with(params) {
            DalviVelParams(image, clientPackage, frames)
        }

        // wait for apply dalvivel
        val dalvivelResult = applyDalviVel(domainParams)

        // map result to app layer with frames from the output dir and the artifact risk
        val zoomResult = DalviVelResult2(
            resultMapper.getDalviVelFrames(dalvivelResult.framesDir, params.clientPackage),
            dalvivelResult.risk
        )

        return zoomResult
    }
}
