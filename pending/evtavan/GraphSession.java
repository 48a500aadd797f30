package evtavan;

import android.util.Log;

import com.google.android.gms.internal.mlkit_vision_mediapipe.zzcv;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzcx;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A MediaPipe graph session.
 *
 * Holds the graph, its packet creator and the frames waiting for output.
 */
public final class GraphSession {
    /**
     * Created by GraphLoader before the graph exists. GraphLoader fills in the graph, packet
     * creator and pending map afterwards.
     */
    public final GraphRunnerConfig config;

    public zzcx graph;

    public zzcv packetCreator;

    // Last timestamp, -1 initially.
    public long lastTimestamp;

    // Pending frames keyed by packet timestamp.
    public ConcurrentHashMap<Long, PendingFrame> pendingFrames;

    // Set once the graph has been started.
    public final AtomicBoolean started;

    static {
        // A failed native load is only logged, so the class still initialises and sessions can
        // still be constructed.
        try {
            System.loadLibrary("xeno_native");
        } catch (UnsatisfiedLinkError e) {
            Log.e("f", "Failed to load JNI: ", e);
        }
    }

    public GraphSession(GraphRunnerConfig config) {
        this.config = config;
        this.started = new AtomicBoolean(false);
        this.lastTimestamp = -1;
    }
}
