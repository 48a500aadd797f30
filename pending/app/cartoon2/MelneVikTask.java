/*
 * Runs CARTOON_GAN training steps by handing each step's input to a TrainableModel, and reports
 * the feature's priority from a PriorityRepository. The Runner superclass receives the queue,
 * feature type and hardware provider. trainStep and getPriority each delegate straight to their
 * collaborator.
 */
package app.cartoon2;

import app.availability.DeviceConfigProvider;
import app.cartoon.MelneVikParams;
import app.models.config.FeatureType;
import app.processing.Processor;
import app.processing.Runner;
import app.processing.StepRunContinuation;
import coroutine.training.TrainableModel;
import priority.PriorityRepository;
import runtime.Intrinsics;

public final class MelneVikTask extends Runner {
    public final TrainableModel model;
    public final PriorityRepository priorityRepository;

    public MelneVikTask(TrainableModel model, PriorityRepository priorityRepository, Processor queue, DeviceConfigProvider getPreferredHardware) {
        // The super call must come first, so Runner receives the queue and hardware provider
        // before the null checks below run.
        super(queue, FeatureType.CARTOON_GAN, getPreferredHardware);
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(priorityRepository, "priorityRepository");
        Intrinsics.checkNotNullParameter(queue, "queue");
        Intrinsics.checkNotNullParameter(getPreferredHardware, "getPreferredHardware");
        this.model = model;
        this.priorityRepository = priorityRepository;
    }

    public final int getPriority() {
        // The priority is looked up on every call, so a change in the repository shows on the next
        // call.
        return this.priorityRepository.getPriority(FeatureType.CARTOON_GAN);
    }

    public final Object trainStep(Object obj, StepRunContinuation step) {
        // The input must be MelneVikParams. Any other type throws ClassCastException before the
        // model runs.
        return this.model.trainStep((MelneVikParams) obj, step);
    }
}
