package app.smile3;

import app.availability.DeviceConfigProvider;
import app.models.config.FeatureType;
import app.priority.PriorityRepository;
import app.processing.Processor;
import app.processing.Runner;
import app.processing.StepRunContinuation;
import app.smile.SmileDetector;
import app.smile2.SmileDetectionParams;

/**
 * Use case for smile detection.
 */
public final class SmileDetectionUseCase extends Runner {
    public final SmileDetector model;
    public final PriorityRepository priorityRepository;

    public SmileDetectionUseCase(SmileDetector model, PriorityRepository priorityRepository, Processor queue, DeviceConfigProvider getPreferredHardware) {
        // Registers with the runner under SMILE_DETECTION, the same key getPriority uses below.
        super(queue, FeatureType.SMILE_DETECTION, getPreferredHardware);
        b0.a.g(model, "model");
        b0.a.g(priorityRepository, "priorityRepository");
        // queue and getPreferredHardware are checked only after super() has already received them.
        b0.a.g(queue, "queue");
        b0.a.g(getPreferredHardware, "getPreferredHardware");

        this.model = model;
        this.priorityRepository = priorityRepository;
    }

    @Override
    public final int getPriority() {
        // The priority is read from the repository on every call, so changes apply without
        // rebuilding this use case.
        return priorityRepository.getPriority(FeatureType.SMILE_DETECTION);
    }

    @Override
    public final Object trainStep(Object input, StepRunContinuation $completion) {
        // The input is only type-checked; detection itself takes no parameters
        SmileDetectionParams params = (SmileDetectionParams) input;
        return model.detect($completion);
    }
}
