package content.obfuscation;

import android.graphics.Bitmap;

import app.availability.DeviceConfigProvider;
import app.models.config.FeatureType;
import app.processing.Processor;
import app.processing.Runner;
import app.processing.StepRunContinuation;

import priority.PriorityRepository;

import model.facade.FacadeHolder;

public final class TorriNorProcessor extends Runner {
    public final FacadeHolder model;
    public final PriorityRepository priorityRepository;

    public TorriNorProcessor(FacadeHolder facadeHolder, PriorityRepository priorityRepository2, Processor processor, DeviceConfigProvider deviceConfigProvider) {
        super(processor, FeatureType.CONTENT_OBFUSCATION, deviceConfigProvider);
        b0.a.g(facadeHolder, "model");
        b0.a.g(priorityRepository2, "priorityRepository");
        b0.a.g(processor, "queue");
        b0.a.g(deviceConfigProvider, "getPreferredHardware");
        this.model = facadeHolder;
        this.priorityRepository = priorityRepository2;
    }

    @Override
    public int getPriority() {
        // The priority is read from the repository on every call, so a changed priority applies to
        // the next scheduling decision.
        return this.priorityRepository.priorityFor(FeatureType.CONTENT_OBFUSCATION);
    }

    @Override
    public Object trainStep(Object obj, StepRunContinuation stepRunContinuation) {
        // The step input must be a Bitmap, since any other type throws ClassCastException. The
        // continuation is passed through unchanged.
        return this.model.facade.obfuscate((Bitmap) obj, stepRunContinuation);
    }
}
