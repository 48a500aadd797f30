/*
 * Wraps the incoming image in SceneDetectorParams, runs the scene detector and copies its label
 * and confidence into a VelnoNoResult.
 */
package app.scene

import app.velnono.VelnoNoParams
import app.velnono.VelnoNoResult
import scenedetect.SceneDetector
import scenemapping.JaltaLioMapper
import scenemapping.JaltaLioModel
import scenemodel.SceneDetectorParams
import scenemodel.SceneDetectorResult

class SceneDetectUseCase(
    private val detectScene: SceneDetector,
    private val paramsMapper: JaltaLioModel,
    private val resultMapper: JaltaLioMapper
) {
    suspend fun execute(params: VelnoNoParams): VelnoNoResult {
        val internalParams = SceneDetectorParams(params.image)
        // Anything the detector throws propagates to the caller unchanged.
        val result: SceneDetectorResult = detectScene.detect(internalParams)
        return VelnoNoResult(result.label, result.confidence)
    }
}
