/*
 * Model contract that returns a super-resolved version of a given bitmap.
 */
package superresolution3;

import android.graphics.Bitmap;

import ai.usecase.MisaRoModel;

public interface SuperResolutionModel extends MisaRoModel {
    Bitmap applySuperResolution(Bitmap bitmap);
}
