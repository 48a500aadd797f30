/*
 * Maps each FeatureType to its ModelType by ordinal position rather than by name, so the result
 * depends on FeatureType's declaration order: ordinal 0 gives DRAWING_CLASSIFICATION, ordinal 18
 * gives BRIGHTNESS, ordinal 20 gives PHISHING, and so on up to ordinal 30. Reordering or inserting
 * FeatureType constants changes what each constant maps to, and a null argument is rejected by
 * Kotlin's checkNotNullParameter before the switch runs.
 */
package usecase.mapping;

import errors.InvalidStateException;
import app.models.config.FeatureType;
import app.modelusage.ModelType;
import kotlin.jvm.internal.Intrinsics;

public final class UseCaseMapper {
    public static ModelType mapUseCase(FeatureType useCase) {
        Intrinsics.checkNotNullParameter(useCase, "useCase");
        // The case number is the constant's position in FeatureType, so the constant declared
        // nineteenth (ordinal 18) yields BRIGHTNESS whatever its name.
        switch (useCase.ordinal()) {
            case 0:
                return ModelType.DRAWING_CLASSIFICATION;
            case 1:
                return ModelType.STYLE_TRANSFER;
            case 2:
                return ModelType.SCENE_DETECTION;
            case 3:
                return ModelType.SMILE_DETECTION;
            case 4:
                return ModelType.ML_TEXT_RECOGNITION;
            case 5:
                return ModelType.HANDWRITING_MATH;
            case 6:
                return ModelType.SHAPE_RECOGNITION;
            case 7:
                return ModelType.AI_ZOOM;
            case 8:
                return ModelType.APP_RECOMMENDATION;
            case 9:
                return ModelType.SHADOW_REMOVAL;
            case 10:
                return ModelType.ADAPTIVE_BRIGHTNESS;
            case 11:
                return ModelType.ML_FACE_DETECTION;
            case 12:
                return ModelType.SUPER_RESOLUTION;
            case 13:
                return ModelType.CARTOON_GAN;
            case 14:
                return ModelType.AI_SEPIA;
            case 15:
                return ModelType.BW_REGULAR;
            case 16:
                return ModelType.BW_ART;
            case 17:
                return ModelType.BLUR;
            case 18:
                return ModelType.BRIGHTNESS;
            case 19:
                return ModelType.WRINKLE_REMOVAL;
            case 20:
                return ModelType.PHISHING;
            case 21:
                return ModelType.CONTENT_FILTER;
            case 22:
                return ModelType.SKY_SEGMENTATION;
            case 23:
                return ModelType.BACKGROUND_SEGMENTATION;
            case 24:
                return ModelType.AI_CROPPING;
            case 25:
                return ModelType.AIR_GESTURES;
            case 26:
                return ModelType.OBJECT_OBFUSCATION;
            case 27:
                return ModelType.OBJECT_EXTRACTION;
            case 28:
                return ModelType.PEOPLE_NATURE_CLASSIFIER;
            case 29:
                return ModelType.IMAGE_QUALITY;
            case 30:
                return ModelType.OFFLINE_AUDIO_TRANSCRIBE;
            // Any ordinal above 30 reaches this branch, and the value 10 is passed to
            // InvalidStateException as given.
            default:
                throw new InvalidStateException(10);
        }
    }
}
