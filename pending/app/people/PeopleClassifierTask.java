/*
 * Adapts the classifier held by a FacadeHolder to the Runner base class, registered under
 * FeatureType.PEOPLE_NATURE_CLASSIFIER with the given processor and device config provider.
 * getPriority reads that feature's priority from the repository on each call. trainStep forwards
 * each input and its continuation to the holder's facade classify method and returns the result
 * unchanged.
 */
package app.people;

import android.graphics.Bitmap;

import app.availability.DeviceConfigProvider;
import app.models.config.FeatureType;
import app.priority.PriorityRepository;
import app.processing.Processor;
import app.processing.Runner;
import app.processing.StepRunContinuation;

import facade2.FacadeHolder;

import kotlin.jvm.internal.Intrinsics;

public final class PeopleClassifierTask extends Runner {
    public final FacadeHolder model;
    public final PriorityRepository priorityRepository;

    public PeopleClassifierTask(FacadeHolder model, PriorityRepository priorityRepository, Processor processor, DeviceConfigProvider deviceConfigProvider) {
        super(processor, FeatureType.PEOPLE_NATURE_CLASSIFIER, deviceConfigProvider);
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(priorityRepository, "priorityRepository");
        Intrinsics.checkNotNullParameter(processor, "queue");
        Intrinsics.checkNotNullParameter(deviceConfigProvider, "getPreferredHardware");
        this.model = model;
        this.priorityRepository = priorityRepository;
    }

    @Override
    public final int getPriority() {
        return this.priorityRepository.getPriority(FeatureType.PEOPLE_NATURE_CLASSIFIER);
    }

    @Override
    public final Object trainStep(Object obj, StepRunContinuation continuation) {
        // The untyped input must be a Bitmap; any other type throws ClassCastException before
        // classification starts.
        Bitmap bitmap = (Bitmap) obj;
        return this.model.facade.classify(bitmap, continuation);
    }
}
