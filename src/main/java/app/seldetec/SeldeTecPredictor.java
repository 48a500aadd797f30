package app.seldetec;

import ai.usecase.MisaRoModel;

/**
 * Looked up by SeldeTecTask; a null result makes the task return the input image.
 */
public interface SeldeTecPredictor extends MisaRoModel {
    SeldeTecResult applySeldeTec(SeldeTecParams params);
}
