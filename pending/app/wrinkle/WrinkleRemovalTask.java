package app.wrinkle;

import android.graphics.Bitmap;

import app.availability.DeviceConfigProvider;
import app.models.config.FeatureType;
import priority.PriorityRepository;
import app.processing.Processor;
import app.processing.Runner;
import app.processing.StepRunContinuation;
import wrinklemodel.WrinkleModel;

/**
 * Runs wrinkle removal as a Runner step. The model's wrapper does the work on a Bitmap.
 */
public final class WrinkleRemovalTask extends Runner {
    public final WrinkleModel model;
    public final PriorityRepository priorityRepository;

    public WrinkleRemovalTask(WrinkleModel model, PriorityRepository priorityRepository, Processor queue, DeviceConfigProvider getPreferredHardware) {
        super(queue, FeatureType.WRINKLE_REMOVAL, getPreferredHardware);
        b0.a.g(model, "model");
        b0.a.g(priorityRepository, "priorityRepository");
        b0.a.g(queue, "queue");
        b0.a.g(getPreferredHardware, "getPreferredHardware");
        this.model = model;
        this.priorityRepository = priorityRepository;
    }

    /**
     * Priority for WRINKLE_REMOVAL is looked up on each call, not stored, so repository changes
     * apply at once.
     */
    @Override
    public final int getPriority() {
        FeatureType feature = FeatureType.WRINKLE_REMOVAL;
        return this.priorityRepository.priorityFor(feature);
    }

    @Override
    public final Object trainStep(Object obj, StepRunContinuation continuation) {
        // Input must be a Bitmap; the continuation is handed through unchanged.
        Bitmap bitmap = (Bitmap) obj;
        return this.model.wrapper.process(bitmap, continuation);
    }
}
