/*
 * A pipeline tagged with the config label it was built from; TextDetector compares that label to
 * decide whether to reuse it.
 */
package vision.text;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.tf_2;

public final class CachedPipeline extends com.google.android.libraries.vision.visionkit.pipeline.alt.b_2 {
    public final String configLabel;

    public CachedPipeline(tf_2 config, String str) {
        super(config);
        this.configLabel = str;
    }
}
