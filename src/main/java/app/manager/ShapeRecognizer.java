/*
 * Recognizer that builds a DetectorHandle with its own lock object and the native shape processor
 * singleton, then starts a dedicated handler thread.
 */
package app.manager;

import android.os.Handler;
import android.os.HandlerThread;

import app.detector.DetectorHandle;
import app.recognizer.RecognizerBase;

import com.lenovo.hwrec.NativeShapeRecognizeProcessor;

public final class ShapeRecognizer extends RecognizerBase {
    public ShapeRecognizer() {
        DetectorHandle detectorHandle = new DetectorHandle();
        detectorHandle.lock = new Object();
        this.handle = detectorHandle;
        detectorHandle.processor = NativeShapeRecognizeProcessor.getInstance();
        HandlerThread handlerThread = new HandlerThread("hwrec-genericShape");
        handlerThread.start();
        // The Handler is bound to the new thread's looper but is not stored anywhere.
        new Handler(handlerThread.getLooper());
    }
}
