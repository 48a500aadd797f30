/*
 * Builds and starts the MediaPipe graph for one GraphRunnerConfig on the first load() and keeps
 * the result in a GraphSession. load() creates the session and calls zzcw.zza with the application
 * context. It then loads the graph config from the app's assets at graphConfigPath and, if the
 * config has a map, registers an AssetRegistry built from it. Finally it routes the output stream
 * to a PacketCallback holding the session and starts the graph. Later calls do nothing while a
 * session exists, and once closed is true load() throws error code 13.
 */
package evtavan;

import android.util.Log;

import com.google.android.gms.internal.mlkit_vision_mediapipe.zzcv;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzcw;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzcx;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzdd;
import com.google.research.xeno.effect.AssetRegistry;
import com.google.research.xeno.effect.AssetRegistryService;

import app.error.ErrorCodeException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class GraphLoader {

    public final GraphRunnerConfig config;
    public GraphSession session;
    public final AtomicBoolean closed;

    public GraphLoader(GraphRunnerConfig config) {
        this.config = config;
        this.closed = new AtomicBoolean(false);
    }

    public final void load() throws ErrorCodeException {
        if (closed.get()) {
            throw new ErrorCodeException("close() already called, can't call load().", 13);
        }
        // A non-null session means an earlier load got past this point, so repeat calls return
        // without doing anything.
        if (session == null) {
            GraphRunnerConfig runnerConfig = config;
            GraphSession newSession = new GraphSession(runnerConfig);
            // The session is assigned before loading so that the failure path below can reset it.
            session = newSession;
            zzcx graph;
            try {
                zzcw.zza(runnerConfig.mlKitContext.getApplicationContext());
                graph = new zzcx();
                graph.zza(zzcw.zza(runnerConfig.mlKitContext.getApplicationContext().getAssets(),
                        runnerConfig.graphConfigPath));
                Map assetRegistry = runnerConfig.assetRegistry;
                if (assetRegistry != null) {
                    AssetRegistry registry = new AssetRegistry(assetRegistry);
                    graph.zza(new AssetRegistryService(), registry);
                }
            } catch (zzdd e) {
                String message = String.valueOf(e);
                Log.e("f", new StringBuilder(message.length() + 31)
                        .append("Error loading MediaPipe graph. ")
                        .append(message)
                        .toString());
                graph = null;
                // Clearing session on failure lets a later load() start again from scratch instead
                // of finding a half-built session.
                session = null;
                throw new ErrorCodeException("Error loading MediaPipe graph.", e);
            }
            // The graph, pending-frame map and packet creator are stored only after loading
            // succeeds, and the output callback is registered before the graph is started below.
            newSession.graph = graph;
            newSession.pendingFrames = new ConcurrentHashMap<>();
            newSession.packetCreator = new zzcv(newSession.graph);
            // Packets on outputStreamName ("output_pose_landmarks") go to one PacketCallback built
            // around this session, which matches them to entries in pendingFrames.
            newSession.graph.zza(runnerConfig.outputStreamName, new PacketCallback(newSession));
            GraphSession current = session;
            // Start the graph only once.
            if (!current.started.getAndSet(true)) {
                current.graph.zzb();
            }
        }
    }
}
