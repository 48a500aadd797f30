/*
 * Builds a MediaPipe graph from a config, attaches a result listener and starts it, keeping the
 * resulting GraphRunner for later use. load() creates the runner, reads the graph definition from
 * the app's assets at the configured path, optionally registers an asset registry service, then
 * fills the runner's graph, pending-frame map and frame factory before registering the output
 * listener and starting the graph. A failed load clears the stored runner so a later call to
 * load() builds a fresh one.
 */
package app.mediapipe.graph;

import android.util.Log;

import app.errors.ServiceException;

import com.google.android.gms.internal.mlkit_vision_mediapipe.zzcv;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzcw;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzcx;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzdd;
import com.google.research.xeno.effect.AssetRegistry;
import com.google.research.xeno.effect.AssetRegistryService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/** Helper class that loads a specified graph. */
public final class GraphLoader {
  public final GraphRunnerConfig config;
  public final AtomicBoolean started;

  public GraphRunner graphRunner;

  public GraphLoader(GraphRunnerConfig config) {
    this.config = config;
    started = new AtomicBoolean(false);
  }

  /** Loads the graph and starts it. */
  public final void load() throws ServiceException {
    // Throws before any work if this loader's started flag is set.
    assertNotStarted();

    // A runner already stored makes load() do nothing, so repeated calls after a successful load
    // do not rebuild or restart the graph.
    if (graphRunner == null) {
      GraphRunnerConfig config = this.config;
      GraphRunner runner = new GraphRunner(config);
      graphRunner = runner;

      zzcx graph;
      try {
        // Set the assets needed by graph.
        zzcw.zza(config.mlKitContext.getContext());
        graph = new zzcx();
        graph.zza(
            zzcw.zza(
                config.mlKitContext.getContext().getAssets(),
                config.graphConfigPath));

        // Register the asset with the asset registry, if present.
        Map assetRegistry = config.assetRegistry;
        if (assetRegistry != null) {
          AssetRegistry registry = new AssetRegistry(assetRegistry);
          graph.zza(new AssetRegistryService(), registry);
        }
      } catch (zzdd e) {
        Log.e("f", "Error loading MediaPipe graph. " + e);
        // Clearing the runner here means the next load() retries from scratch instead of skipping
        // because graphRunner is non-null.
        graphRunner = null;
        // Every load failure reaches callers as a ServiceException with code 13; the underlying
        // zzdd appears only in the log.
        throw new ServiceException("Error loading MediaPipe graph.", 13);
      }

      // The runner's graph, map and factory are set before the listener is registered and the
      // graph started, because ResultListener reads pendingFrames from the runner when a result
      // arrives.
      runner.graph = graph;
      runner.pendingFrames = new ConcurrentHashMap<Long, PendingFrame>();
      runner.frameFactory = new zzcv(runner.graph);

      runner.graph.zza(config.outputStreamName, new ResultListener(runner));

      // Start the graph if it hasn't been started already.
      GraphRunner current = graphRunner;
      // getAndSet makes the start call run at most once per runner, even if two threads reach this
      // line for the same runner.
      if (!current.started.getAndSet(true)) {
        current.graph.zzb();
      }
    }
  }

  /**
   * Uses the loader's own started flag, not the runner's, which tracks whether the graph has been
   * started.
   */
  private void assertNotStarted() throws ServiceException {
    if (started.get()) {
      throw new ServiceException("close() already called, can't call load().", 13);
    }
  }
}
