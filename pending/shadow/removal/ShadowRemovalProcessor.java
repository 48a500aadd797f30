package shadow.removal;

import android.graphics.Bitmap;

import app.availability.DeviceConfigProvider;
import app.models.config.FeatureType;
import app.processing.Processor;
import app.processing.Runner;
import app.processing.StepRunContinuation;

import priority.PriorityRepository;

import shadowmodel.ShadowRemovalModel;

/**
 * Runs shadow removal as a Runner step under the SHADOW_REMOVAL feature type.
 */
public final class ShadowRemovalProcessor extends Runner {
    public final ShadowRemovalModel model;
    public final PriorityRepository priorityRepository;

    public ShadowRemovalProcessor(ShadowRemovalModel shadowRemovalModel, PriorityRepository priorityRepository2, Processor processor, DeviceConfigProvider deviceConfigProvider) {
        b0.a.g(shadowRemovalModel, "model");
        b0.a.g(priorityRepository2, "priorityRepository");
        b0.a.g(processor, "queue");
        b0.a.g(deviceConfigProvider, "getPreferredHardware");
        super(processor, FeatureType.SHADOW_REMOVAL, deviceConfigProvider);
        this.model = shadowRemovalModel;
        this.priorityRepository = priorityRepository2;
    }

    @Override
    public int getPriority() {
        // Looked up on every call, so a changed priority in the repository applies to the next
        // call.
        return this.priorityRepository.priorityFor(FeatureType.SHADOW_REMOVAL);
    }

    @Override
    public Object trainStep(Object obj, StepRunContinuation stepRunContinuation) {
        // The input must be a Bitmap; any other type fails the cast. The continuation is passed
        // straight through to the model's facade.
        return this.model.facade.removeShadows((Bitmap) obj, stepRunContinuation);
    }
}
