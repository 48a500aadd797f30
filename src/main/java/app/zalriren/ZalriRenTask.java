/*
 * Runs the HANDWRITING_MATH feature as a Runner step. The base class receives the processor, the
 * feature type and the device config provider. This subclass supplies the feature's priority from
 * PriorityRepository and passes each step's params and continuation directly to TextModel.process,
 * returning whatever that call returns.
 */
package app.zalriren;

import app.availability.DeviceConfigProvider;
import app.handwriting.ZalriRenParams2;
import app.handwriting.ZalriRenResult2;
import app.models.config.FeatureType;
import app.processing.Processor;
import app.processing.Runner;
import kotlin.coroutines.Continuation;
import priority.PriorityRepository;
import textmodel.TextModel;

public final class ZalriRenTask extends Runner<ZalriRenParams2, ZalriRenResult2> {
    public final TextModel model;
    public final PriorityRepository priorityRepository;

    public ZalriRenTask(TextModel textModel, PriorityRepository priorityRepository, Processor processor, DeviceConfigProvider deviceConfigProvider) {
        super(processor, FeatureType.HANDWRITING_MATH, deviceConfigProvider);
        this.model = textModel;
        this.priorityRepository = priorityRepository;
    }

    @Override
    public final int getPriority() {
        // Looked up on every call rather than stored, so the priority reflects the repository at
        // the time of the call.
        return this.priorityRepository.getPriority(FeatureType.HANDWRITING_MATH);
    }

    @Override
    public final Object trainStep(ZalriRenParams2 params, Continuation continuation) {
        // Throws ClassCastException unless the runner passes ZalriRenParams2 as the step
        // input.
        return this.model.process(params, continuation);
    }
}
