/*
 * Runs adaptive brightness steps from the queue. The base runner is set up for
 * ADAPTIVE_BRIGHTNESS, the priority is read from the repository on every call, and each step
 * passes its TelteRenParams2 input with the continuation straight to the model's run.
 */
package app.telteren;

import app.availability.DeviceConfigProvider;
import app.models.config.FeatureType;
import app.processing.Processor;
import app.processing.Runner;
import app.processing.StepRunContinuation;
import app.brightness2.TelteRenParams2;
import app.brightnessmodel.TelteRenModel;
import app.priority.PriorityRepository;

public final class TelteRenTask extends Runner {

    public final TelteRenModel model;
    public final PriorityRepository priorityRepository;

    public TelteRenTask(
            TelteRenModel model,
            PriorityRepository priorityRepository,
            Processor queue,
            DeviceConfigProvider getPreferredHardware
    ) {
        // Shares ADAPTIVE_BRIGHTNESS with TelteRenCurveTask; the two differ in the input type each
        // accepts and in the model call each step makes.
        super(queue, FeatureType.ADAPTIVE_BRIGHTNESS, getPreferredHardware);
        b0.a.g(model, "model");
        b0.a.g(priorityRepository, "priorityRepository");
        b0.a.g(queue, "queue");
        b0.a.g(getPreferredHardware, "getPreferredHardware");
        this.model = model;
        this.priorityRepository = priorityRepository;
    }

    @Override
    public final int getPriority() {
        // Same repository key as TelteRenCurveTask, so both tasks always report the same priority.
        return this.priorityRepository.priorityOf(FeatureType.ADAPTIVE_BRIGHTNESS);
    }

    @Override
    public final Object trainStep(Object input, StepRunContinuation continuation) {
        // Input must be TelteRenParams2; any other type fails this cast before the model
        // runs.
        TelteRenParams2 params = (TelteRenParams2) input;
        // run's return value goes back unchanged as the step's result.
        return this.model.run(params, continuation);
    }
}
