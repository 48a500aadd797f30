/*
 * Runner for FeatureType.DRAWING_CLASSIFICATION that hands the queue and hardware provider to its
 * superclass, reads its priority from the repository, and passes each step to the drawing
 * classifier model.
 */
package app.drawing;

import app.availability.DeviceConfigProvider;
import app.models.config.FeatureType;
import app.processing.Runner;
import app.processing.Processor;
import kotlin.coroutines.Continuation;
import drawing.classification.DrawingClassificationParams;
import drawing.classification.DrawingClassificationResult;
import kotlin.jvm.internal.Intrinsics;
import priority.PriorityRepository;
import classifier.DrawingClassifierModel;

public final class DrawingClassifierTask extends Runner<DrawingClassificationParams, DrawingClassificationResult> {
    public final DrawingClassifierModel model;
    public final PriorityRepository priorityRepository;

    public DrawingClassifierTask(DrawingClassifierModel model, PriorityRepository priorityRepository, Processor queue, DeviceConfigProvider getPreferredHardware) {
        // Java requires the super call first, so queue and getPreferredHardware reach the
        // superclass before the null checks below run.
        super(queue, FeatureType.DRAWING_CLASSIFICATION, getPreferredHardware);
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(priorityRepository, "priorityRepository");
        Intrinsics.checkNotNullParameter(queue, "queue");
        Intrinsics.checkNotNullParameter(getPreferredHardware, "getPreferredHardware");
        this.model = model;
        this.priorityRepository = priorityRepository;
    }

    @Override // app.processing.Runner
    public final int getPriority() {
        // Looked up on every call, so a priority change in the repository applies without
        // rebuilding the task.
        return priorityRepository.getPriority(FeatureType.DRAWING_CLASSIFICATION);
    }

    @Override // app.processing.Runner
    public final Object trainStep(DrawingClassificationParams params, Continuation continuation) {
        // Despite its name, this step only classifies: params and the continuation go straight to
        // model.classify, and its result is returned unchanged.
        return model.classify(params, continuation);
    }
}
