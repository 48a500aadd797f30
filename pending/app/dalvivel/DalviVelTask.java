/*
 * Runs zoom prediction as a Runner job. The constructor registers it with the given Processor
 * under FeatureType.AI_ZOOM. getPriority asks the PriorityRepository for that same feature's
 * priority on every call. trainStep casts its input to ZoomInput and hands it, with the
 * continuation, to ZoomModel.predict.
 */
package app.dalvivel;

import app.availability.DeviceConfigProvider;
import app.models.config.FeatureType;
import priority.PriorityRepository;
import app.processing.Processor;
import app.processing.Runner;
import app.processing.StepRunContinuation;
import zoominput.ZoomInput;
import zoommodel.ZoomModel;

public final class DalviVelTask extends Runner {
    public final ZoomModel model;
    public final PriorityRepository priorityRepository;

    public DalviVelTask(ZoomModel model, PriorityRepository priorityRepository, Processor queue, DeviceConfigProvider getPreferredHardware) {
        super(queue, FeatureType.AI_ZOOM, getPreferredHardware);
        b0.a.g(model, "model");
        b0.a.g(priorityRepository, "priorityRepository");
        b0.a.g(queue, "queue");
        b0.a.g(getPreferredHardware, "getPreferredHardware");
        this.model = model;
        this.priorityRepository = priorityRepository;
    }

    @Override
    public final int getPriority() {
        FeatureType feature = FeatureType.AI_ZOOM;
        return this.priorityRepository.priorityFor(feature);
    }

    @Override
    public final Object trainStep(Object o, StepRunContinuation continuation) {
        // The cast throws ClassCastException if the runner supplies anything other than a
        // ZoomInput, while a null input passes through to predict.
        ZoomInput snapshot = (ZoomInput) o;
        return this.model.predict(snapshot, continuation);
    }
}
