/*
 * Continuation for FaceDetectionProcessor.detectFaces. When resumed, it keeps the resume value in
 * result and calls detectFaces again with a null bitmap, passing itself back as the continuation
 * so the call can go on.
 */
package app.facedetection;

import app.coroutines.d_2;

public final class FaceDetectionContinuation extends ue.c_2 {
    public FaceDetectionProcessor faceDetector;
    public int label;
    public Object result;
    public final FaceDetectionProcessor processor;

    public FaceDetectionContinuation(FaceDetectionProcessor faceDetectionProcessor, d_2 continuation) {
        super(continuation);
        this.processor = faceDetectionProcessor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.processor.detectFaces(null, this);
    }
}
