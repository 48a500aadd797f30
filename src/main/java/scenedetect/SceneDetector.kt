package scenedetect

import app.velnono.VelnoNoParams
import app.velnono.VelnoNoResult
import app.velnono.VelnoNoRunner
import scenemodel.SceneDetectorParams
import scenemodel.SceneDetectorResult

/**
 * SCENE_DETECTION's model as SceneDetectUseCase calls it: hands the image to [VelnoNoRunner], which
 * loads the scene module's engine on its own dispatcher ("Unknown" when none is loaded).
 */
class SceneDetector(private val runner: VelnoNoRunner) {

    suspend fun detect(params: SceneDetectorParams): SceneDetectorResult {
        val result = runner.runOnDispatcher(VelnoNoParams(params.image)) as VelnoNoResult
        return SceneDetectorResult(result.classification, result.confidence)
    }
}
