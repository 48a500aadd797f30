package app.camera

import ai.model.load.AiModel

/**
 * The AI zoom model source: writes the frames for the params and reports where they went.
 */
interface ZoomController : AiModel {
  suspend fun applyZoom(dalviVelParams: DalviVelParams2): DalviVelResult2
}
