/*
 * Holds the values a GraphRunner needs: the context used to reach the app's assets, the graph
 * definition path, an optional asset registry and fixed stream names and result type. The class
 * compares by value: equals, hashCode and toString each cover the same six fields, so two configs
 * built from equal arguments are interchangeable as map keys.
 */
package app.mediapipe.graph;

import app.di.DebugLog;

import app.util.Notifier;

import java.util.HashMap;
import java.util.Map;

import app.kit.ModelLoadContinuation;

/** Config for constructing {@link GraphRunner}. */
public final class GraphRunnerConfig {

  public GraphRunnerConfig(
      ModelLoadContinuation mlKitContext,
      String graphConfigPath,
      HashMap assetRegistry) {
    super();
    // Only mlKitContext is null-checked; a null assetRegistry is allowed and is handled by equals,
    // hashCode and GraphLoader.
    if (mlKitContext == null) {
      throw new NullPointerException("Null mlKitContext");
    }
    this.mlKitContext = mlKitContext;
    this.graphConfigPath = graphConfigPath;
    // Stream names are fixed for every config, so every graph loaded through this class must
    // declare an input stream "input_frames" and an output stream "output_pose_landmarks".
    inputFrameStreamName = "input_frames";
    outputStreamName = "output_pose_landmarks";
    this.assetRegistry = assetRegistry;
    // Result type 1: the result packet is wrapped as a byte array.
    resultType = 1;
  }

  public final ModelLoadContinuation mlKitContext;

  public final String graphConfigPath;
  public final String inputFrameStreamName;
  public final String outputStreamName;

  /**
   * Read by ResultListener to choose how a result packet becomes a ByteBuffer: 1 wraps a byte
   * array, 2 fills a direct buffer, any other value fails the task.
   */
  public final int resultType;

  /**
   * May be null, in which case GraphLoader registers no asset registry service.
   */
  public final Map assetRegistry;

  @Override
  public final boolean equals(Object obj) {
    // Two configs are equal only when all six fields match, with a null assetRegistry equal only
    // to another null one.
    boolean eq = false;
    if (obj == this) {
      eq = true;
    } else if (obj instanceof GraphRunnerConfig) {
      GraphRunnerConfig md = (GraphRunnerConfig) obj;
      eq =
          (this.mlKitContext.equals(md.mlKitContext))
              && (this.graphConfigPath.equals(md.graphConfigPath))
              && (this.inputFrameStreamName.equals(md.inputFrameStreamName))
              && (this.outputStreamName.equals(md.outputStreamName))
              && ((this.assetRegistry == null)
                  ? md.assetRegistry == null
                  : this.assetRegistry.equals(md.assetRegistry))
              && (Notifier.same(this.resultType, md.resultType));
    }
    return eq;
  }

  @Override
  public final int hashCode() {
    // Each step multiplies by 1000003 and then XORs in the next field, in the same field order
    // equals uses, so equal configs give equal hashes; a null assetRegistry contributes 0.
    int hash = 1;
    hash = hash * 1000003;
    hash ^= mlKitContext.hashCode();
    hash = hash * 1000003;
    hash ^= graphConfigPath.hashCode();
    hash = hash * 1000003;
    hash ^= inputFrameStreamName.hashCode();
    hash = hash * 1000003;
    hash ^= outputStreamName.hashCode();
    hash = hash * 1000003;
    hash ^= (assetRegistry == null) ? 0 : assetRegistry.hashCode();
    hash = hash * 1000003;
    hash ^= Notifier.hash(resultType);
    return hash;
  }

  @Override
  public final String toString() {
    // The result type is printed through DebugLog.resultTypeName rather than as its raw number.
    return "EvtaVanRunnerConfig{"
        + "mlKitContext="
        + mlKitContext
        + ", "
        + "graphConfigPath="
        + graphConfigPath
        + ", "
        + "inputFrameStreamName="
        + inputFrameStreamName
        + ", "
        + "outputStreamName="
        + outputStreamName
        + ", "
        + "assetRegistry="
        + assetRegistry
        + ", "
        + "resultType="
        + DebugLog.resultTypeName(resultType)
        + "}";
  }
}
