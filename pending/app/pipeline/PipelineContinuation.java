/*
 * Saved state for a suspending ShapeAnalysisBridge.analyze call: result keeps the value it resumes
 * with, label the resume point and stage a saved bridge. On resume it sets the high bit of label
 * and calls analyze again with a null first argument and itself.
 */
package app.pipeline;

import app.coroutines.Continuation;

import suspension.ContinuationImpl;

public final class PipelineContinuation extends ContinuationImpl {

    public final ShapeAnalysisBridge owner;
    public Object result;
    public int label;
    public ShapeAnalysisBridge stage;

    public PipelineContinuation(
            final ShapeAnalysisBridge bridge,
            final Continuation continuation
    ) {
        super(continuation);
        this.owner = bridge;
    }

    @Override
    public Object invokeSuspend(final Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.owner.analyze(null, this);
    }
}
