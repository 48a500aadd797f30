/*
 * Runs one queued AI sepia step. The base runner is built for AI_SEPIA, the priority is read from
 * the repository on each call, and each step hands its CoreParams input and the continuation to
 * the image model's process.
 */
package app.filter;

import app.models.config.FeatureType;
import app.availability.DeviceConfigProvider;
import app.filterparams.CoreParams;
import app.priority.PriorityRepository;
import app.processing.Processor;
import app.processing.Runner;
import app.processing.StepRunContinuation;
import image.ImageProcessor2;

/**
 * Task that handles AI sepia processing.
 */
public final class BradaBexTask extends Runner {

    public final ImageProcessor2 model;
    public final PriorityRepository priorityRepository;

    public BradaBexTask(
            ImageProcessor2 model,
            PriorityRepository priorityRepository,
            Processor queue,
            DeviceConfigProvider getPreferredHardware
    ) {
        super(queue, FeatureType.AI_SEPIA, getPreferredHardware);
        // Java requires super first, so the base runner already holds queue and
        // getPreferredHardware by the time they are passed to b0.a.g.
        b0.a.g(model, "model");
        b0.a.g(priorityRepository, "priorityRepository");
        b0.a.g(queue, "queue");
        b0.a.g(getPreferredHardware, "getPreferredHardware");
        this.model = model;
        this.priorityRepository = priorityRepository;
    }

    @Override
    public final int getPriority() {
        // Nothing is cached here, so a priority change in the repository applies from the next
        // call.
        return this.priorityRepository.priorityOf(FeatureType.AI_SEPIA);
    }

    @Override
    public final Object trainStep(Object input, StepRunContinuation continuation) {
        // Input must be CoreParams; any other type fails this cast before the model is called.
        CoreParams params = (CoreParams) input;
        return this.model.process(params, continuation);
    }
}
