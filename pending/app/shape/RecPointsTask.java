/*
 * Runs shape-point recognition on a slice of a float array. detect takes the holder's lock, logs
 * around the recognizer's getRecPoints call on length values starting at offset, and returns the
 * resulting Pair. As a StateRunnable, run wraps detect between state transitions 3 and 4.
 */
package app.shape;

import android.util.Pair;

import app.shape2.ShapeProcessorHolder;

import java.util.Objects;

import recognition.TypeCheckerCallbacksImpl;

public final class RecPointsTask extends StateRunnable {
    public final float[] data;
    public final ShapeProcessorHolder detector;
    public final int length;
    public final int offset;

    public RecPointsTask(final float[] data, final int offset, final int length, final ShapeProcessorHolder detector) {
        super();
        this.data = data;
        this.offset = offset;
        this.length = length;
        this.detector = detector;
    }

    @Override
    public final Pair detect() {
        ShapeProcessorHolder holder = this.detector;
        float[] points = this.data;
        int start = this.offset;
        int count = this.length;
        // Holding holder.lock serializes recognizer calls among tasks that share the same holder.
        synchronized (holder.lock) {
            // Throws NullPointerException if no TypeCheckerCallbacksImpl instance exists, before
            // any logging happens.
            Objects.requireNonNull(TypeCheckerCallbacksImpl.getInstance());
            TypeCheckerCallbacksImpl.log(4, "a", "detect shape start");
            Pair recPoints = holder.recognizer.getRecPoints(points, start, count);
            Objects.requireNonNull(TypeCheckerCallbacksImpl.getInstance());
            TypeCheckerCallbacksImpl.log(4, "a", "detect shape end");
            return recPoints;
        }
    }
}
