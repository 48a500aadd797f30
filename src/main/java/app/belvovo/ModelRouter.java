/*
 * Translates a numeric feature id from 1 to 30 into the two things a caller needs for that
 * feature: its FeatureType and the FeatureKey singleton that handles it. Both lookups use the same
 * id numbering and reject any other id with InvalidStateException code 10. All ids except 2 map to
 * fixed constants. For id 2, the key depends on the first dynamic module in the repository's
 * STYLE_TRANSFER configuration, reached through the StyleTransferSelector passed at construction.
 */
package app.belvovo;

import app.features2.TelteRenKey;
import app.features2.AiCroppingKey;
import app.features2.BradaBexKey;
import app.features2.DalviVelKey;
import app.features2.JaltaLioKey;
import app.features2.TalviLioKey;
import app.features2.BackgroundSegmentationKey;
import app.features2.BlurKey;
import app.features2.BrightnessKey;
import app.features2.SeldeTecKey;
import app.features2.IxnoLixKey;
import app.features2.MelneVikKey;
import app.features2.ContentFilterKey;
import app.features2.TorriNorKey;
import app.features2.DrawingClassificationKey;
import app.features2.ZalriRenKey;
import app.features2.ImageQualityKey;
import app.features2.ZaldaLiaDetectionKey;
import app.features2.ObjectExtractionKey;
import app.features2.OfflineAudioTranscribeKey;
import app.features2.PeopleNatureClassifierKey;
import app.features2.PhishingKey;
import app.features2.VelnoNoKey;
import app.features2.ShadowRemovalKey;
import app.features2.DortaNorKey;
import app.features2.DraveFenKey;
import app.features2.SmileDetectionKey;
import app.features2.MisaRoKey;
import app.features2.MisaRoLowKey;
import app.features2.SuperResolutionKey;
import app.features2.WrinkleRemovalKey;

import app.models.config.FeatureType;

import errors.InvalidStateException;

import featurekeys.FeatureKey;

import java.util.Objects;

import kotlin.collections.CollectionsKt;

import styleselection.StyleTransferSelector;

public final class ModelRouter {
    /**
     * Read only by getModelHandler for id 2; its repository's STYLE_TRANSFER configuration decides
     * between MisaRoKey and MisaRoLowKey.
     */
    public final StyleTransferSelector misaRoSelector;

    public ModelRouter(StyleTransferSelector misaRoSelector) {
        this.misaRoSelector = misaRoSelector;
    }

    /**
     * Static and depends only on the id, unlike getModelHandler, whose id 2 also reads repository
     * state. For example, 5 gives HANDWRITING_MATH and 30 gives OFFLINE_AUDIO_TRANSCRIBE.
     */
    public static FeatureType toModelType(int featureId) {
        FeatureType featureType;
        // Ids run without gaps from 1 to 30, in the same order as the cases in getModelHandler, so
        // one id names both a feature type and its key; adding a feature means extending both
        // switches.
        switch (featureId) {
            case 1:
                featureType = FeatureType.DRAWING_CLASSIFICATION;
                break;
            case 2:
                featureType = FeatureType.STYLE_TRANSFER;
                break;
            case 3:
                featureType = FeatureType.SCENE_DETECTION;
                break;
            case 4:
                featureType = FeatureType.SMILE_DETECTION;
                break;
            case 5:
                featureType = FeatureType.HANDWRITING_MATH;
                break;
            case 6:
                featureType = FeatureType.SHAPE_RECOGNITION;
                break;
            case 7:
                featureType = FeatureType.AI_ZOOM;
                break;
            case 8:
                featureType = FeatureType.APP_RECOMMENDATION;
                break;
            case 9:
                featureType = FeatureType.SHADOW_REMOVAL;
                break;
            case 10:
                featureType = FeatureType.ADAPTIVE_BRIGHTNESS;
                break;
            case 11:
                featureType = FeatureType.ML_FACE_DETECTION;
                break;
            case 12:
                featureType = FeatureType.SUPER_RESOLUTION;
                break;
            case 13:
                featureType = FeatureType.CARTOON_GAN;
                break;
            case 14:
                featureType = FeatureType.AI_SEPIA;
                break;
            case 15:
                featureType = FeatureType.BW_REGULAR;
                break;
            case 16:
                featureType = FeatureType.BW_ART;
                break;
            case 17:
                featureType = FeatureType.BLUR;
                break;
            case 18:
                featureType = FeatureType.BRIGHTNESS;
                break;
            case 19:
                featureType = FeatureType.WRINKLE_REMOVAL;
                break;
            case 20:
                featureType = FeatureType.PHISHING;
                break;
            case 21:
                featureType = FeatureType.CONTENT_FILTER;
                break;
            case 22:
                featureType = FeatureType.SKY_SEGMENTATION;
                break;
            case 23:
                featureType = FeatureType.BACKGROUND_SEGMENTATION;
                break;
            case 24:
                featureType = FeatureType.AI_CROPPING;
                break;
            case 25:
                featureType = FeatureType.AIR_GESTURES;
                break;
            case 26:
                featureType = FeatureType.CONTENT_OBFUSCATION;
                break;
            case 27:
                featureType = FeatureType.OBJECT_EXTRACTION;
                break;
            case 28:
                featureType = FeatureType.PEOPLE_NATURE_CLASSIFIER;
                break;
            case 29:
                featureType = FeatureType.IMAGE_QUALITY;
                break;
            case 30:
                featureType = FeatureType.OFFLINE_AUDIO_TRANSCRIBE;
                break;
            default:
                // Any id outside 1 to 30, including 0 and negative values, throws instead of
                // returning null, so callers never receive a null type.
                throw new InvalidStateException(10);
        }
        return featureType;
    }

    /**
     * Returns a shared INSTANCE for each id from 1 to 30. Case 2 recomputes its choice from the
     * repository's configuration on every call and never caches it.
     */
    public final FeatureKey getModelHandler(int featureId) {
        switch (featureId) {
            case 1:
                return DrawingClassificationKey.INSTANCE;
            case 2:
                // firstOrNull yields null for an empty module list instead of throwing; only the
                // first configured module is looked at, and later entries are ignored.
                String str = (String) CollectionsKt.firstOrNull(this.misaRoSelector.modelRepository.configurationFor(FeatureType.STYLE_TRANSFER).dynamicModules);
                // Only the exact name "styletransferlow" selects MisaRoLowKey.
                // "misaro", null and any other name all select MisaRoKey, because
                // the comparison is null-safe and the first test is redundant with the second.
                return (Objects.equals(str, "misaro") || !Objects.equals(str, "styletransferlow")) ? MisaRoKey.INSTANCE : MisaRoLowKey.INSTANCE;
            case 3:
                return VelnoNoKey.INSTANCE;
            case 4:
                return SmileDetectionKey.INSTANCE;
            case 5:
                // Id 5 pairs ZalriRenKey here with HANDWRITING_MATH in toModelType, the same
                // feature type ZalriRenTask runs under.
                return ZalriRenKey.INSTANCE;
            case 6:
                return DortaNorKey.INSTANCE;
            case 7:
                return DalviVelKey.INSTANCE;
            case 8:
                return TalviLioKey.INSTANCE;
            case 9:
                return ShadowRemovalKey.INSTANCE;
            case 10:
                return TelteRenKey.INSTANCE;
            case 11:
                return ZaldaLiaDetectionKey.INSTANCE;
            case 12:
                return SuperResolutionKey.INSTANCE;
            case 13:
                return MelneVikKey.INSTANCE;
            case 14:
                return BradaBexKey.INSTANCE;
            case 15:
                return IxnoLixKey.INSTANCE;
            case 16:
                return SeldeTecKey.INSTANCE;
            case 17:
                return BlurKey.INSTANCE;
            case 18:
                return BrightnessKey.INSTANCE;
            case 19:
                return WrinkleRemovalKey.INSTANCE;
            case 20:
                return PhishingKey.INSTANCE;
            case 21:
                return ContentFilterKey.INSTANCE;
            case 22:
                return DraveFenKey.INSTANCE;
            case 23:
                return BackgroundSegmentationKey.INSTANCE;
            case 24:
                return AiCroppingKey.INSTANCE;
            case 25:
                return JaltaLioKey.INSTANCE;
            case 26:
                return TorriNorKey.INSTANCE;
            case 27:
                return ObjectExtractionKey.INSTANCE;
            case 28:
                return PeopleNatureClassifierKey.INSTANCE;
            case 29:
                return ImageQualityKey.INSTANCE;
            case 30:
                return OfflineAudioTranscribeKey.INSTANCE;
            default:
                // Fails exactly as toModelType does, so both lookups reject the same ids.
                throw new InvalidStateException(10);
        }
    }
}
