/*
 * Keeps the suspended state of a call to DrawingClassifier.classify in public fields. When the
 * coroutine resumes, invokeSuspend stores the delivered value, flags the resumption in resultMask
 * and calls classify again on the enclosing classifier.
 */
package app.drawing2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DrawingClassificationContinuation extends ContinuationImpl {
    public DrawingClassifier classifier;
    public Object result;
    public int resultMask;
    public final DrawingClassifier this$0;

    public DrawingClassificationContinuation(DrawingClassifier drawingClassification, Continuation continuation) {
        super(continuation);
        this.this$0 = drawingClassification;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit marks a resumed call
        this.resultMask |= Integer.MIN_VALUE;
        // Params go in as null, so the only state classify gets back is this continuation with its
        // stored result and mask.
        return this.this$0.classify(null, this);
    }
}
