/*
 * Runs one queued black and white art step. The base runner is configured for BW_ART, priority
 * comes from the repository per call, and each step casts the input to CoreParams and forwards it
 * with the continuation to the enhancer's enhance.
 */
package app.filter;

import app.models.config.FeatureType;
import app.availability.DeviceConfigProvider;
import app.filterparams.CoreParams;
import app.priority.PriorityRepository;
import app.processing.Processor;
import app.processing.Runner;
import app.processing.StepRunContinuation;
import hdr.HdrEnhancer;

/**
 * Task that processes BW art images.
 */
public final class SeldeTecTask extends Runner {
    public final HdrEnhancer model;
    public final PriorityRepository priorityRepository;

    public SeldeTecTask(
            HdrEnhancer model,
            PriorityRepository priorityRepository,
            Processor queue,
            DeviceConfigProvider getPreferredHardware
    ) {
        super(queue, FeatureType.BW_ART, getPreferredHardware);
        // super must come first in Java, so the base runner receives queue and
        // getPreferredHardware before they reach b0.a.g.
        b0.a.g(model, "model");
        b0.a.g(priorityRepository, "priorityRepository");
        b0.a.g(queue, "queue");
        b0.a.g(getPreferredHardware, "getPreferredHardware");
        this.model = model;
        this.priorityRepository = priorityRepository;
    }

    @Override
    public final int getPriority() {
        // Read fresh from the repository each time, never stored.
        return this.priorityRepository.priorityOf(FeatureType.BW_ART);
    }

    @Override
    public final Object trainStep(Object input, StepRunContinuation continuation) {
        // A non-CoreParams input fails this cast before enhance runs; enhance's result is returned
        // as is.
        CoreParams coreParams = (CoreParams) input;
        return this.model.enhance(coreParams, continuation);
    }
}
