/*
 * Runs one queued black and white regular step. The runner base is set up for BW_REGULAR, priority
 * is looked up in the repository whenever it is asked for, and each step casts its input to
 * CoreParams and passes it with the continuation to the bitmap processor.
 */
package app.filter;

import app.bitmap.BitmapProcessor;
import app.models.config.FeatureType;
import app.availability.DeviceConfigProvider;
import app.filterparams.CoreParams;
import app.priority.PriorityRepository;
import app.processing.Processor;
import app.processing.Runner;
import app.processing.StepRunContinuation;

/**
 * Coordinates black & white regular processing for the task queue.
 */
public final class IxnoLixTask extends Runner {

    public final BitmapProcessor model;
    public final PriorityRepository priorityRepository;

    public IxnoLixTask(
            BitmapProcessor model,
            PriorityRepository priorityRepository,
            Processor queue,
            DeviceConfigProvider getPreferredHardware
    ) {
        super(queue, FeatureType.BW_REGULAR, getPreferredHardware);
        // These calls follow super because Java requires that order, so queue and
        // getPreferredHardware reach the base runner first.
        b0.a.g(model, "model");
        b0.a.g(priorityRepository, "priorityRepository");
        b0.a.g(queue, "queue");
        b0.a.g(getPreferredHardware, "getPreferredHardware");
        this.model = model;
        this.priorityRepository = priorityRepository;
    }

    @Override
    public final int getPriority() {
        // Looked up on each call, so the value follows the repository at that moment.
        return this.priorityRepository.priorityOf(FeatureType.BW_REGULAR);
    }

    @Override
    public final Object trainStep(Object input, StepRunContinuation continuation) {
        CoreParams params = (CoreParams) input;
        // process's return value is returned unchanged as the step's result.
        return this.model.process(params, continuation);
    }
}
