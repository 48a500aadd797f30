/*
 * Model contract that maps an input bitmap to a wrinkle-removed bitmap.
 */
package wrinkle.removal;

import android.graphics.Bitmap;

import ai.usecase.MisaRoModel;

public interface WrinkleRemovalDelegate extends MisaRoModel {

    Bitmap performWrinkleRemoval(Bitmap inputBitmap);
}
