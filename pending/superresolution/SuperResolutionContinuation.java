/*
 * Continuation for SuperResolutionProcessor.process. On resume it stores the resume value in
 * result and calls process again with null params, passing itself back as the continuation. Its
 * model field holds an AnalysisResult that this class never sets.
 */
package superresolution;

import android.system.ErrnoException;

import analysis.AnalysisResult;
import app.coroutines.d_2;

public final class SuperResolutionContinuation extends ue.c_2 {
    public AnalysisResult model;
    public int label;
    public Object result;
    public final SuperResolutionProcessor processor;

    public SuperResolutionContinuation(SuperResolutionProcessor superResolutionProcessor, d_2 continuation) {
        super(continuation);
        this.processor = superResolutionProcessor;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws ErrnoException {
        this.result = obj;
        // marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.processor.process(null, this);
    }
}
