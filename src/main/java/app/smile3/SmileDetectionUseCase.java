/*
 * Runs smile detection through the Runner base, which gets the queue, FeatureType.SMILE_DETECTION
 * and the hardware provider. Priority is fetched from PriorityRepository each time it is asked
 * for, and each step is delegated to the SmileDetector. An input that is not a
 * SmileDetectionParams fails with ClassCastException before detection starts.
 */
package app.smile3;

import app.availability.DeviceConfigProvider;
import app.models.config.FeatureType;
import priority.PriorityRepository;
import app.processing.Processor;
import app.processing.Runner;
import app.smile.SmileDetector;
import app.smile2.SmileDetectionParams;
import kotlin.coroutines.Continuation;

/**
 * Use case for smile detection.
 */
public final class SmileDetectionUseCase extends Runner {
    public final SmileDetector model;
    public final PriorityRepository priorityRepository;

    public SmileDetectionUseCase(SmileDetector model, PriorityRepository priorityRepository, Processor queue, DeviceConfigProvider getPreferredHardware) {
        // The base class gets the same feature type that getPriority looks up, so queueing and
        // priority stay keyed to one feature.
        super(queue, FeatureType.SMILE_DETECTION, getPreferredHardware);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(model, "model");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(priorityRepository, "priorityRepository");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(queue, "queue");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(getPreferredHardware, "getPreferredHardware");

        this.model = model;
        this.priorityRepository = priorityRepository;
    }

    @Override
    public final int getPriority() {
        // Nothing is cached, so a changed priority shows up on the next call.
        return priorityRepository.getPriority(FeatureType.SMILE_DETECTION);
    }

    @Override
    public final Object trainStep(Object input, Continuation continuation) {
        // The input is only type-checked; detection itself takes no parameters
        SmileDetectionParams params = (SmileDetectionParams) input;
        // The caller's continuation is passed straight through, so this suspends or returns just
        // as invokeProvider does.
        return model.invokeProvider(continuation);
    }
}
