/*
 * Runs image quality work through the processing Runner. The base class gets the queue, the
 * IMAGE_QUALITY feature and the hardware provider. Priority is read from the repository, and each
 * step runs the model's engine on a Bitmap.
 */
package app.imagequality;

import android.graphics.Bitmap;

import app.availability.DeviceConfigProvider;
import app.models.config.FeatureType;
import app.processing.Processor;
import app.processing.Runner;
import app.processing.StepRunContinuation;

import imagemodels.ImageModel;

import priority.PriorityRepository;

public final class ImageQualityJob extends Runner {
    public final ImageModel model;
    public final PriorityRepository priorityRepository;

    public ImageQualityJob(ImageModel model, PriorityRepository priorityRepository, Processor queue, DeviceConfigProvider getPreferredHardware) {
        super(queue, FeatureType.IMAGE_QUALITY, getPreferredHardware);
        b0.a.g(model, "model");
        b0.a.g(priorityRepository, "priorityRepository");
        b0.a.g(queue, "queue");
        b0.a.g(getPreferredHardware, "getPreferredHardware");
        this.model = model;
        this.priorityRepository = priorityRepository;
    }

    @Override
    public final int getPriority() {
        // Asked on every call rather than cached, so a priority change in the repository shows up
        // on the next read.
        return this.priorityRepository.priorityOf(FeatureType.IMAGE_QUALITY);
    }

    @Override
    public final Object trainStep(Object input, StepRunContinuation continuation) {
        // The step input must be a Bitmap; any other type throws ClassCastException here.
        Bitmap bitmap = (Bitmap) input;
        // The engine's return value goes straight back to the caller, and the continuation is
        // passed on unchanged.
        return this.model.engine.process(bitmap, continuation);
    }
}
