/*
 * Holds the suspend state of ModelUsageIndex.recognize: the receiver, the label and the value it
 * resumes with. It re-enters recognize with itself as the continuation.
 */
package textrecognition.service;

import app.coroutines.d_2;

import ue.c_2;

public final class RecognitionContinuation extends c_2 {
    public ModelUsageIndex receiver;
    public Object result;
    public int label;
    public final ModelUsageIndex this$0;

    public RecognitionContinuation(ModelUsageIndex modelUsageIndex, d_2 continuation) {
        super(continuation);
        this.this$0 = modelUsageIndex;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label before re-entering recognize with null params, so the call
        // runs with this continuation's saved state rather than new input.
        this.label |= 0x80000000;
        return this.this$0.recognize(null, this);
    }
}
