package app.sky;

import android.graphics.Bitmap;

import app.availability.DeviceConfigProvider;
import app.models.config.FeatureType;
import app.processing.Runner;
import app.processing.Processor;
import app.processing.StepRunContinuation;
import checks.Intrinsics;
import segmentation.SkySegmentationModel;
import priority.PriorityRepository;

/**
 * Runner for sky segmentation; priority is read from the repository on each call, not cached.
 */
public final class DraveFenTask extends Runner {
    public final SkySegmentationModel model;
    public final PriorityRepository priorityRepository;

    /**
     * The queue goes to super before the null checks run, since Java requires super first.
     */
    public DraveFenTask(SkySegmentationModel model, PriorityRepository priorityRepository, Processor queue, DeviceConfigProvider getPreferredHardware) {
        super(queue, FeatureType.SKY_SEGMENTATION, getPreferredHardware);
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(priorityRepository, "priorityRepository");
        Intrinsics.checkNotNullParameter(queue, "queue");
        Intrinsics.checkNotNullParameter(getPreferredHardware, "getPreferredHardware");
        this.model = model;
        this.priorityRepository = priorityRepository;
    }

    @Override // app.processing.Runner
    public final int getPriority() {
        return priorityRepository.getPriority(FeatureType.SKY_SEGMENTATION);
    }

    @Override // app.processing.Runner
    public final Object trainStep(Object obj, StepRunContinuation continuation) {
        return model.segmenter.segment((Bitmap) obj, continuation);
    }
}
