/*
 * Extends the model interface with one call that maps an untyped list to an int.
 */
package app.jaltalio;

import java.util.ArrayList;

import ai.usecase.MisaRoModel;

public interface AirGestureRecognizer extends MisaRoModel {

  public int performJaltaLio(ArrayList airGesturePointList);
}
