/*
 * call picks a trace section, starts it, runs the detector's f.f on the frame and closes the
 * section on both the normal and the failing path, returning the detector's output unchanged.
 */
package app.frame;

import com.google.mlkit.vision.common.internal.MobileVisionBase;

import app.error.ErrorCodeException;
import app.pose.Adapter;
import app.pose.NoOpTraceSection;
import app.pose.TraceSection;
import app.pose.TraceState;
import app.image.ImageInput;

import java.util.HashMap;
import java.util.concurrent.Callable;

/** Runs the detector on a frame inside a trace section. */
public final class DetectorTaskCallable implements Callable {
    public final ImageInput frame;
    public final MobileVisionBase detector;

    public DetectorTaskCallable(MobileVisionBase detector, ImageInput frame) {
        this.detector = detector;
        this.frame = frame;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws ErrorCodeException {
        MobileVisionBase mobileVisionBase = this.detector;
        ImageInput frame = this.frame;
        // Throws NullPointerException here if no detector was given, before any tracing starts.
        mobileVisionBase.getClass();
        HashMap map = TraceSection.sections;
        Adapter.ensureInstance();
        int i = TraceState.value;
        Adapter.ensureInstance();
        TraceSection section;
        if (!Boolean.parseBoolean("")) {
            section = NoOpTraceSection.INSTANCE;
        } else {
            HashMap map2 = TraceSection.sections;
            // The named section is cached in the shared TraceSection.sections map and created only
            // on first use, so later calls reuse the same object.
            if (map2.get("detectorTaskWithResource#run") == null) {
                map2.put("detectorTaskWithResource#run", new TraceSection("detectorTaskWithResource#run"));
            }
            section = (TraceSection) map2.get(
                    "detectorTaskWithResource#run"
            );
        }

        section.start();
        Object objF;
        try {
            objF = mobileVisionBase.f.f(frame);
        } catch (Throwable th4) {
            try {
                section.close();
            } catch (Throwable th5) {
                try {
                    // If closing also fails, that failure is attached to the detector's exception
                    // as suppressed through reflection; any error from the reflective call is
                    // ignored, so the detector's exception is still the one rethrown.
                    Throwable.class.getDeclaredMethod(
                            "addSuppressed",
                            Throwable.class
                    ).invoke(th4, th5);
                } catch (Exception unused2) {
                }
            }
            throw th4;
        }
        section.close();
        return objF;
    }
}
