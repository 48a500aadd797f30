/*
 * A MisaRoModel that turns AiCroppingParams2 into an untyped ArrayList.
 */
package app.pelmezo;

import java.util.ArrayList;

import ai.usecase.MisaRoModel;

public interface AiCroppingPredictor extends MisaRoModel {
    ArrayList runAiCroppingPrediction(AiCroppingParams2 params);
}
