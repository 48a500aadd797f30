/*
 * Extends MisaRoModel with one operation that maps an input bitmap to a segmented bitmap.
 */
package app.segmentation;

import android.graphics.Bitmap;

import ai.usecase.MisaRoModel;

/**
 * Model for background segmentation.
 */
public interface BackgroundSegmenter extends MisaRoModel {
    Bitmap performBackgroundSegmentation(Bitmap input);
}
