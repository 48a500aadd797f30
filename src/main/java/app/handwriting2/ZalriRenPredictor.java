/*
 * Model contract that turns an ArrayList segment into a ZalriRenResult2 prediction.
 */
package app.handwriting2;

import ai.usecase.MisaRoModel;
import app.handwriting.ZalriRenResult2;

import java.util.ArrayList;

public interface ZalriRenPredictor extends MisaRoModel {
    ZalriRenResult2 predict(ArrayList arrayList);
}
