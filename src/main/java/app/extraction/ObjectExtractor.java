package app.extraction;

import ai.usecase.MisaRoModel;
import android.graphics.Bitmap;

/**
 * A MisaRoModel that turns one bitmap into an extracted-object bitmap.
 */
public interface ObjectExtractor extends MisaRoModel {
    Bitmap performObjectExtraction(Bitmap bitmap);
}
