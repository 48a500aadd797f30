/*
 * Holds one ShapeAnalysisBridge, checked by Intrinsics.checkNotNullParameter before it is stored.
 */
package phishing;

import app.pipeline.ShapeAnalysisBridge;
import common.Intrinsics;

public final class PhishingModelHolder {
    public final ShapeAnalysisBridge model;

    public PhishingModelHolder(ShapeAnalysisBridge model) {
        Intrinsics.checkNotNullParameter(model, "model");
        this.model = model;
    }
}
