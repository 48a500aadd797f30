/*
 * Keeps the suspended state of a call to SmileDetector.detectSmile in public fields. When resumed,
 * invokeSuspend stores the delivered value, flags the resumption in resultMask and calls
 * detectSmile again on the enclosing detector.
 */
package app.smile4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SmileDetectionContinuation extends ContinuationImpl {
    public SmileDetector detector;
    public Object result;
    public int resultMask;
    public final SmileDetector this$0;

    public SmileDetectionContinuation(SmileDetector smileDetection, Continuation continuation) {
        super(continuation);
        this.this$0 = smileDetection;
    }

    @Override // kotlin.coroutines.jvm.internal.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit marks a resumed call
        this.resultMask |= Integer.MIN_VALUE;
        // Params go in as null, so detectSmile gets back only this continuation with its stored
        // result and mask.
        return this.this$0.detectSmile(null, this);
    }
}
