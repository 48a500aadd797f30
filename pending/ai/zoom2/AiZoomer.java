/*
 * Model contract whose one method applies zoom to request parameters, taking a continuation.
 */
package ai.zoom2;

import ai.usecase.MisaRoModel;

public interface AiZoomer extends MisaRoModel {
    Object applyZoom(DalviVelParams dalviVelParams, se.d_2 continuation);
}
