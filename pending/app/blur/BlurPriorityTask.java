/*
 * Adapts the blur model to the Runner base class. The constructor registers the processor,
 * FeatureType.BLUR and the hardware provider with the base. getPriority asks the repository for
 * the blur priority on every call rather than caching it. trainStep forwards each input and its
 * continuation to the model and returns the model's result unchanged.
 */
package app.blur;

import app.blurinput.BlurInput;
import app.continuation.BlurModel;
import app.priority.PriorityRepository;
import app.processing.Processor;
import app.processing.Runner;
import app.processing.StepRunContinuation;
import app.availability.DeviceConfigProvider;
import app.models.config.FeatureType;

import kotlin.jvm.internal.Intrinsics;

public final class BlurPriorityTask extends Runner {
    public final BlurModel model;
    public final PriorityRepository priorityRepository;

    public BlurPriorityTask(BlurModel model, PriorityRepository priorityRepository, Processor processor, DeviceConfigProvider preferredHardware) {
        super(processor, FeatureType.BLUR, preferredHardware);
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(priorityRepository, "priorityRepository");
        Intrinsics.checkNotNullParameter(processor, "queue");
        Intrinsics.checkNotNullParameter(preferredHardware, "getPreferredHardware");
        this.model = model;
        this.priorityRepository = priorityRepository;
    }

    @Override
    public final int getPriority() {
        return this.priorityRepository.getPriority(FeatureType.BLUR);
    }

    @Override
    public final Object trainStep(Object obj, StepRunContinuation continuation) {
        // The untyped input must be a BlurInput; any other type throws ClassCastException here,
        // before the model runs.
        return this.model.blur((BlurInput) obj, continuation);
    }
}
