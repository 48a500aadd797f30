/*
 * Model contract that turns BradaBexParams into a BradaBexResult through applyBradaBex.
 */
package app.sepia;

import ai.usecase.MisaRoModel;

public interface BradaBexEngine extends MisaRoModel {
    BradaBexResult applyBradaBex(BradaBexParams data);
}
