/*
 * Runs the phishing feature as a Runner: the constructor passes the queue, FeatureType.PHISHING
 * and the hardware provider to the base class, then keeps the analysis bridge and the priority
 * repository. getPriority looks up the phishing priority on every call rather than caching it, and
 * trainStep passes its input to the bridge's analyze.
 */
package phishing;

import app.availability.DeviceConfigProvider;
import app.models.config.FeatureType;
import app.pipeline.ShapeAnalysisBridge;
import app.priority.PriorityRepository;
import app.processing.Processor;
import app.processing.Runner;
import app.processing.StepRunContinuation;
import common.Intrinsics;
import security.phishing.PhishingParams2;

public final class PhishingUseCase extends Runner {
    public final ShapeAnalysisBridge model;
    public final PriorityRepository priorityRepository;

    public PhishingUseCase(ShapeAnalysisBridge model, PriorityRepository priorityRepository, Processor queue, DeviceConfigProvider getPreferredHardware) {
        // The super call must come first in Java, so queue and getPreferredHardware are handed on
        // before their null checks.
        super(queue, FeatureType.PHISHING, getPreferredHardware);
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(priorityRepository, "priorityRepository");
        Intrinsics.checkNotNullParameter(queue, "queue");
        Intrinsics.checkNotNullParameter(getPreferredHardware, "getPreferredHardware");
        this.model = model;
        this.priorityRepository = priorityRepository;
    }

    @Override
    public final int getPriority() {
        return this.priorityRepository.priorityOf(FeatureType.PHISHING);
    }

    @Override
    public final Object trainStep(Object obj, StepRunContinuation stepRunContinuation) {
        // An input that is not a PhishingParams2 fails this cast with ClassCastException; the
        // continuation is passed through.
        return this.model.analyze((PhishingParams2) obj, stepRunContinuation);
    }
}
