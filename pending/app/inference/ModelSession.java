/*
 * Bundles what a model session needs: an action list, timeout repository, model loader, feature
 * name mapper and analytics reporter, all as public final fields. Only the four collaborators are
 * null-checked. The list reference is stored as passed, so it may be null, and later changes to
 * that list show through actions.
 */
package app.inference;

import aimodels.ModelLoader;
import app.aifeature.FeatureNameMapper;
import app.analytics.AnalyticsReporter;
import java.util.ArrayList;
import java.util.List;
import runtime.Intrinsics;
import timeout.TimeoutRepository;

public final class ModelSession {
    /**
     * A raw List, so this class fixes no element type.
     */
    public final List actions;
    public final AnalyticsReporter analyticsReport;
    public final FeatureNameMapper actionMapper;
    public final ModelLoader modelLoader;
    public final TimeoutRepository timeoutRepository;

    public ModelSession(ArrayList arrayList, TimeoutRepository timeoutRepository, ModelLoader modelLoader, FeatureNameMapper actionMapper, AnalyticsReporter analyticsReport) {
        Intrinsics.checkNotNullParameter(timeoutRepository, "timeoutRepository");
        Intrinsics.checkNotNullParameter(modelLoader, "modelLoader");
        Intrinsics.checkNotNullParameter(actionMapper, "actionMapper");
        Intrinsics.checkNotNullParameter(analyticsReport, "analyticsReport");
        this.actions = arrayList;
        this.timeoutRepository = timeoutRepository;
        this.modelLoader = modelLoader;
        this.actionMapper = actionMapper;
        this.analyticsReport = analyticsReport;
    }
}
