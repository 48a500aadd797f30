/*
 * Asks a ModelReleaser to release the models of a fixed list of feature types, chosen by the mode
 * given at construction. Mode 0 covers eight features ending with ADAPTIVE_BRIGHTNESS; mode 1 and
 * every other value cover the same three detection features. Each call passes false as the second
 * argument, forwards the suspended marker when the releaser suspends, and otherwise returns m_2.a.
 */
package app.zalrarex;

import ai.usecase.ModelReleaser;
import app.models.config.FeatureType;
import i0.fa_2;
import oe.m_2;
import app.coroutines.d_2;

/**
 * Releases the models of a fixed set of features; the set depends on the mode.
 */
public final class ZalraRexTask implements ModelLoader {
    /**
     * Mode 0 picks the eight-feature list; any other value, negative ones included, picks the
     * three-feature list.
     */
    public final int mode;
    public final ModelReleaser releaser;

    public ZalraRexTask(ModelReleaser releaser, int mode) {
        this.mode = mode;
        // All three branches store the releaser the same way, so mode has no effect on
        // construction.
        switch (mode) {
            case 0:
                b0.a.g(
                        releaser, "releaser");
                this.releaser = releaser;
                break;
            case 1:
                b0.a.g(
                        releaser, "releaser");
                this.releaser = releaser;
                break;
            default:
                b0.a.g(
                        releaser, "releaser");
                this.releaser = releaser;
                break;
        }


    }


    @Override
    public final Object releaseDetectionModels(d_2 continuation) {
        Object result;
        Object prepare2 = m_2.a;
        Object coroutine_SUSPENDED = te.a.COROUTINE_SUSPENDED;
        switch (this.mode) {
            case 0:
                FeatureType[] featureTypeArr = new FeatureType[]{FeatureType.DRAWING_CLASSIFICATION, FeatureType.SCENE_DETECTION, FeatureType.SMILE_DETECTION, FeatureType.STYLE_TRANSFER, FeatureType.HANDWRITING_MATH, FeatureType.SHAPE_RECOGNITION, FeatureType.SHADOW_REMOVAL, FeatureType.ADAPTIVE_BRIGHTNESS};
                result = this.releaser.releaseModels(fa_2.p(featureTypeArr), false, continuation);
                // A result identical to COROUTINE_SUSPENDED is returned as is so the caller
                // suspends too; any other value from the releaser is discarded in favour of m_2.a.
                if (result == coroutine_SUSPENDED) {
                    return coroutine_SUSPENDED;
                }
                return prepare2;
            case 1:
                // Cases 1 and default build identical arrays, so mode 1 and, say, mode 5 release
                // the same three features.
                FeatureType[] featureTypeArr2 = new FeatureType[]{FeatureType.DRAWING_CLASSIFICATION, FeatureType.SCENE_DETECTION, FeatureType.SMILE_DETECTION};
                result = this.releaser.releaseModels(fa_2.p(featureTypeArr2), false, continuation);
                if (result == coroutine_SUSPENDED) {
                    return coroutine_SUSPENDED;
                }
                return prepare2;
            default:
                FeatureType[] featureTypeArr3 = new FeatureType[]{FeatureType.DRAWING_CLASSIFICATION, FeatureType.SCENE_DETECTION, FeatureType.SMILE_DETECTION};
                result = this.releaser.releaseModels(fa_2.p(featureTypeArr3), false, continuation);
                if (result == coroutine_SUSPENDED) {
                    return coroutine_SUSPENDED;
                }
                return prepare2;
        }
    }
}
