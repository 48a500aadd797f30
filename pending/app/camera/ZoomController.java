package app.camera;

import ai.model.load.AiModel;
import kotlin.coroutines.Continuation;

/**
 * Kotlin suspend shape: the returned Object may be the suspension marker rather than a result.
 */
public interface ZoomController extends AiModel {
  Object applyZoom(DalviVelParams2 dalviVelParams, Continuation continuation);
}
