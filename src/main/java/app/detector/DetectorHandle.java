package app.detector;

import com.lenovo.hwrec.NativeShapeRecognizeProcessor;

/**
 * The native processor a recognizer runs on, with the lock that keeps its calls one at a time.
 */
public final class DetectorHandle {
    public Object lock;
    public NativeShapeRecognizeProcessor processor;
}
