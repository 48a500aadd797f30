/*
 * Extends MisaRoModel with one call that maps two bitmaps to one.
 */
package app.misaro;

import ai.usecase.MisaRoModel;
import android.graphics.Bitmap;

public interface MisaRoEngine extends MisaRoModel {
    Bitmap performMisaRo(Bitmap bitmap, Bitmap bitmap2);
}
