/*
 * Pairs a mutable NativeShapeRecognizeProcessor slot with its own lock object.
 */
package app.shape2;

import com.lenovo.hwrec.NativeShapeRecognizeProcessor;

public final class ShapeProcessorHolder {
    public final Object lock = new Object();
    public NativeShapeRecognizeProcessor processor;
}
