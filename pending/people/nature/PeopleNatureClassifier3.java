/*
 * Model contract that classifies a bitmap and returns the results as a raw Map.
 */
package people.nature;

import android.graphics.Bitmap;

import ai.usecase.MisaRoModel;

import java.util.Map;

public interface PeopleNatureClassifier3 extends MisaRoModel {
    Map performPeopleNatureClassifier(Bitmap bitmap);
}
