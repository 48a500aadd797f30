/*
 * Hands style transfer steps to the processing queue. The base Runner is built with the queue, the
 * STYLE_TRANSFER feature and the hardware provider. The priority repository is asked each time a
 * priority is needed.
 */
package app.velmetro;

import app.availability.DeviceConfigProvider;
import app.models.config.FeatureType;
import app.processing.Processor;
import app.processing.Runner;
import app.processing.StepRunContinuation;
import app.dramevio.MisaRoParams;

import priority.PriorityRepository;

import stylemodels.StyleModel;

/**
 * Runner for the STYLE_TRANSFER feature. Each step passes MisaRoParams to the model's
 * transfer.
 */
public final class MisaRoJob extends Runner {
    public final StyleModel model;
    /**
     * Queried on every getPriority call and never cached here.
     */
    public final PriorityRepository priorityRepository;

    public MisaRoJob(StyleModel model, PriorityRepository priorityRepository, Processor queue, DeviceConfigProvider getPreferredHardware) {
        // Java requires the super call first, so the base Runner is built before any of this
        // constructor's own statements run on the arguments.
        super(queue, FeatureType.STYLE_TRANSFER, getPreferredHardware);
        b0.a.g(model, "model");
        b0.a.g(priorityRepository, "priorityRepository");
        b0.a.g(queue, "queue");
        b0.a.g(getPreferredHardware, "getPreferredHardware");
        this.model = model;
        this.priorityRepository = priorityRepository;
    }

    @Override
    public final int getPriority() {
        return this.priorityRepository.priorityOf(FeatureType.STYLE_TRANSFER);
    }

    @Override
    public final Object trainStep(Object input, StepRunContinuation continuation) {
        // Input must be MisaRoParams; any other type throws ClassCastException.
        MisaRoParams params = (MisaRoParams) input;
        // The transfer result is returned as the step result, and the continuation is passed
        // through unchanged.
        return this.model.transfer(params, continuation);
    }
}
