package app.dravefen;

import android.graphics.Bitmap;

import ai.usecase.MisaRoModel;

/**
 * Sky Segmentation operations.
 */
public interface DraveFenDetector extends MisaRoModel {

    /**
     * Performs sky segmentation on the given bitmap.
     *
     * @param bitmap The input bitmap.
     * @return The segmented bitmap.
     */
    Bitmap performDraveFen(Bitmap bitmap);
}
