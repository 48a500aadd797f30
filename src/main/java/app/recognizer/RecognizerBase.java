package app.recognizer;

import android.util.Pair;

import app.detector.DetectorHandle;
import app.manager.DortaNorException;
import app.recognition.Recognizer;

/**
 * Runs recognition on the handle's native processor, one call at a time; no processor is code 4.
 */
public abstract class RecognizerBase implements Recognizer {
    public DetectorHandle handle;

    @Override
    public Pair<Integer, float[]> recognize(float[] data, int width, int height) throws DortaNorException {
        DetectorHandle h = handle;
        if (h == null || h.processor == null) {
            throw new DortaNorException(4);
        }
        synchronized (h.lock) {
            return h.processor.getRecPoints(data, width, height);
        }
    }
}
