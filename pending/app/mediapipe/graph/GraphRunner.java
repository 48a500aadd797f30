/*
 * Holds the per-graph state that GraphLoader fills in and ResultListener reads: the config, the
 * running graph, the frame factory that turns frames into packets, and the map of frames still
 * waiting for results. Loading the native library is tied to the first use of this class.
 */
package app.mediapipe.graph;

import android.util.Log;

import com.google.android.gms.internal.mlkit_vision_mediapipe.zzcv;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzcx;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/** State of a MediaPipe graph run on incoming image frames. */
public final class GraphRunner {
  public final GraphRunnerConfig config;
  /**
   * Set by GraphLoader right before it starts the graph, so the start call runs once for this
   * runner.
   */
  public final AtomicBoolean started;
  /**
   * Starts at -1 to mark that no frame timestamp has been recorded yet.
   */
  public long lastTimestamp;

  /**
   * Null until GraphLoader.load() assigns it, along with frameFactory and graph.
   */
  public ConcurrentHashMap<Long, PendingFrame> pendingFrames;
  public zzcv frameFactory;
  public zzcx graph;

  static {
    try {
      System.loadLibrary("xeno_native");
    } catch (UnsatisfiedLinkError e) {
      // A missing library is logged and not rethrown, so the class still initializes and
      // construction can proceed.
      Log.e("f", "Failed to load JNI: ", e);
    }
  }

  public GraphRunner(GraphRunnerConfig config) {
    this.config = config;
    started = new AtomicBoolean(false);
    lastTimestamp = -1L;
  }
}
