package app.quality;

import android.graphics.Bitmap;

import ai.usecase.MisaRoModel;

/**
 * Interface for image-quality models exposing a single scoring method.
 */
public interface ImageQualityAnalyzer extends MisaRoModel {
    /**
     * No range is fixed here; each implementation defines the scale of its score.
     */
    float performImageQuality(Bitmap bitmap);
}
