/*
 * Runs shape recognition as a queued job. The constructor registers it under SHAPE_RECOGNITION
 * with the queue and hardware provider. getPriority asks the repository for that feature's
 * priority, and each training step hands its parameters to the OCR model.
 */
package shape.recognition;

import app.availability.DeviceConfigProvider;
import app.models.config.FeatureType;
import app.modelusage.PriorityRepository;
import app.processing.Processor;
import app.processing.Runner;
import app.processing.StepRunContinuation;
import modelsync.OcrProcessor;
import dortanor.DortaNorParams2;

public final class DortaNorJob extends Runner {
    public final OcrProcessor model;
    public final PriorityRepository priorityRepository;

    public DortaNorJob(OcrProcessor model, PriorityRepository priorityRepository, Processor queue, DeviceConfigProvider getPreferredHardware) {
        super(queue, FeatureType.SHAPE_RECOGNITION, getPreferredHardware);
        b0.a.g(model, "model");
        b0.a.g(priorityRepository, "priorityRepository");
        b0.a.g(queue, "queue");
        b0.a.g(getPreferredHardware, "getPreferredHardware");
        this.model = model;
        this.priorityRepository = priorityRepository;
    }

    @Override
    public final int getPriority() {
        // Asked on every call rather than cached, so priority changes in the repository apply to
        // later calls.
        FeatureType feature = FeatureType.SHAPE_RECOGNITION;
        return priorityRepository.getPriority(feature);
    }

    @Override
    public final Object trainStep(Object o, StepRunContinuation continuation) {
        // Any input other than DortaNorParams2 fails here with ClassCastException.
        DortaNorParams2 params = (DortaNorParams2) o;
        // The continuation is passed straight through, and the model's result becomes this step's
        // result.
        return model.recognize(params, continuation);
    }
}
