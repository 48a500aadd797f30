/*
 * Receives output packets from the graph and completes the ModelLoadTask that was waiting on that
 * frame. A listener owned by a GraphRunner looks up the pending frame by the packet's key, takes
 * that frame's own listener, whose owner is the task, and converts the packet to a ByteBuffer
 * according to the config's result type before setting the task's result or exception.
 */
package app.mediapipe.graph;

import com.google.android.gms.internal.mlkit_vision_mediapipe.zzde;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzdf;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzdg;

import app.di.DebugLog;

import app.tasks.ModelLoadTask;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Callback object that takes results released from the graph and hands them to the waiting task.
 */
public final class ResultListener implements zzde {

  /**
   * Either a GraphRunner, for the listener registered on the graph's output stream, or a
   * ModelLoadTask, for the per-frame listener stored in a PendingFrame; zza casts to both in turn.
   */
  public final Object owner;

  public ResultListener(ModelLoadTask taskSource) {
    owner = taskSource;
  }

  public ResultListener(GraphRunner graphRunner) {
    owner = graphRunner;
  }

  @Override
  public final void zza(zzdf packet) {
    GraphRunner graphRunner = (GraphRunner) owner;
    // Removing the entry both fetches the frame and drops it from the map, so each pending frame
    // is matched to at most one result.
    PendingFrame pendingFrame = graphRunner.pendingFrames.remove(packet.zzb());
    ResultListener callback = pendingFrame.callback;
    // A pending frame stored without a callback has its result dropped silently.
    if (callback == null) {
      return;
    }

    ByteBuffer resultBuffer;
    int resultType = graphRunner.config.resultType;
    final ModelLoadTask task = (ModelLoadTask) callback.owner;

    if (resultType == 2) {
      // Allocates four bytes per pixel; a 640x480 frame gives 640*480*4 = 1,228,800 bytes, in the
      // device's native byte order.
      resultBuffer =
          ByteBuffer.allocateDirect(pendingFrame.width * pendingFrame.height * 4)
              .order(ByteOrder.nativeOrder());
      zzdg.zza(packet, resultBuffer);
    } else if (resultType == 1) {
      // The config built by GraphRunnerConfig always sets type 1, which takes this branch.
      resultBuffer = ByteBuffer.wrap(zzdg.zza(packet));
    } else {
      String typeText = DebugLog.resultTypeName(resultType);
      // 26 is the length of the fixed prefix "ResultType not supported: ", added to the length of
      // the type name.
      final Exception errorException =
          new Exception(androidx.compose.ui.graphics.drawscope.a.h(26 + typeText.length(), "ResultType not supported: ", typeText));
      task.setException(errorException);
      return;
    }

    task.setResult(resultBuffer);
  }
}
