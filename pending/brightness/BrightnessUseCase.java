/*
 * Runs the brightness feature as a Runner: the constructor hands the queue, FeatureType.BRIGHTNESS
 * and the hardware provider to the base class, then keeps the filter and priority repositories.
 * getPriority reads the brightness priority from the repository on every call, and trainStep
 * passes its input to the repository's filter.
 */
package brightness;

import app.availability.DeviceConfigProvider;
import app.models.config.FeatureType;
import app.priority.PriorityRepository;
import app.processing.Processor;
import app.processing.Runner;
import app.processing.StepRunContinuation;
import app.segmentation2.BitmapFilterRepository;
import common.Intrinsics;
import image.brightness.BrightnessParams2;

public final class BrightnessUseCase extends Runner {
    public final BitmapFilterRepository model;
    public final PriorityRepository priorityRepository;

    public BrightnessUseCase(BitmapFilterRepository model, PriorityRepository priorityRepository, Processor queue, DeviceConfigProvider getPreferredHardware) {
        // Java requires the super call first, so queue and getPreferredHardware reach the base
        // constructor before their null checks run.
        super(queue, FeatureType.BRIGHTNESS, getPreferredHardware);
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(priorityRepository, "priorityRepository");
        Intrinsics.checkNotNullParameter(queue, "queue");
        Intrinsics.checkNotNullParameter(getPreferredHardware, "getPreferredHardware");
        this.model = model;
        this.priorityRepository = priorityRepository;
    }

    @Override
    public final int getPriority() {
        return this.priorityRepository.priorityOf(FeatureType.BRIGHTNESS);
    }

    @Override
    public final Object trainStep(Object obj, StepRunContinuation stepRunContinuation) {
        // An input that is not a BrightnessParams2 fails this cast with ClassCastException; the
        // continuation goes to filter as given.
        return this.model.filter((BrightnessParams2) obj, stepRunContinuation);
    }
}
