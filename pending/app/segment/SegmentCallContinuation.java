/*
 * Saved state for a suspending ModelTrainingGateway.fetchEntries call, keeping the resume value in
 * result, the resume point in label and a ModelUsageIndex in segmenter. On resume it sets label's
 * high bit and calls fetchEntries again, passing null and itself.
 */
package app.segment;

import app.coroutines.Continuation;

import classloader.patch.ModelUsageIndex;

import suspension.ContinuationImpl;

public final class SegmentCallContinuation extends ContinuationImpl {

    public final ModelTrainingGateway owner;
    public Object result;
    public int label;
    public ModelUsageIndex segmenter;

    public SegmentCallContinuation(
            final ModelTrainingGateway gateway,
            final Continuation continuation
    ) {
        super(continuation);
        this.owner = gateway;
    }

    @Override
    public Object invokeSuspend(final Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchEntries(null, this);
    }
}
