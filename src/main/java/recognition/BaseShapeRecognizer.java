/*
 * Base for shape recognizers: construction stores the processor from
 * NativeShapeRecognizeProcessor.getInstance() in its holder and starts a background handler
 * thread.
 */
package recognition;

import android.os.Handler;
import android.os.HandlerThread;

import app.shape2.ShapeProcessorHolder;

import com.lenovo.hwrec.NativeShapeRecognizeProcessor;

public abstract class BaseShapeRecognizer {
    public final ShapeProcessorHolder state = new ShapeProcessorHolder();

    public BaseShapeRecognizer() {
        this.state.processor = NativeShapeRecognizeProcessor.getInstance();
        HandlerThread handlerThread = new HandlerThread("hwrec-genericShape");
        // Starting first is required, since getLooper returns null for a thread that is not alive.
        handlerThread.start();
        new Handler(handlerThread.getLooper());
    }
}
