/*
 * Holds what is needed to load a graph and read its output. The caller supplies the MlKitContext,
 * the asset path of the graph config and an optional asset map. The constructor fixes the input
 * stream name, the output stream name and result type 1. GraphLoader reads these fields to build
 * the graph, and PacketCallback uses resultType to decide how output bytes are returned. equals,
 * hashCode and toString cover all six fields.
 */
package evtavan;

import java.util.HashMap;
import java.util.Map;

import app.binding.BindingHelpers;
import backend.ProgressStateCode;
import mlkit.core.MlKitContext;

/**
 * Configuration for creating a MediaPipe graph.
 */
public final class GraphRunnerConfig {

  public final MlKitContext mlKitContext;
  public final String graphConfigPath;
  public final String inputFrameStreamName;
  public final String outputStreamName;

  public final Map assetRegistry;

  /**
   * PacketCallback reads this: 1 wraps the packet's byte array, 2 fills a direct buffer of width *
   * height * 4 bytes, and any other value is reported through onFailure.
   */
  public final int resultType;

  public GraphRunnerConfig(
      MlKitContext mlKitContext,
      String graphConfigPath,
      HashMap assetRegistry) {
    // Only mlKitContext is null-checked here, and a null graphConfigPath or assetRegistry is
    // accepted.
    if (mlKitContext == null) {
      throw new NullPointerException("Null mlKitContext");
    }
    this.inputFrameStreamName = "input_frames";
    this.outputStreamName = "output_pose_landmarks";
    this.resultType = 1;

    this.mlKitContext = mlKitContext;
    this.graphConfigPath = graphConfigPath;
    this.assetRegistry = assetRegistry;
  }

  @Override
  public String toString() {
    // String.valueOf turns a null context or registry into the text "null" rather than failing.
    String valueOf = String.valueOf(mlKitContext);
    String valueOf2 = String.valueOf(assetRegistry);
    String nameForResultType = BindingHelpers.formatName(resultType);
    // The capacity hint 130 is the total length of the literal labels, from
    // "EvtaVanRunnerConfig{mlKitContext=" through the closing "}". The field texts are
    // added on top.
    return new StringBuilder(
            valueOf.length() + 130
                + String.valueOf(graphConfigPath).length()
                + String.valueOf(inputFrameStreamName).length()
                + String.valueOf(outputStreamName).length()
                + valueOf2.length()
                + nameForResultType.length())
        .append("EvtaVanRunnerConfig{mlKitContext=")
        .append(valueOf)
        .append(", graphConfigPath=")
        .append(graphConfigPath)
        .append(", inputFrameStreamName=")
        .append(inputFrameStreamName)
        .append(", outputStreamName=")
        .append(outputStreamName)
        .append(", assetRegistry=")
        .append(valueOf2)
        .append(", resultType=")
        .append(nameForResultType)
        .append("}")
        .toString();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GraphRunnerConfig) {
      GraphRunnerConfig graphRunnerConfig = (GraphRunnerConfig) o;
      // Two null asset maps count as equal. The string fields are compared with equals directly,
      // and resultType is compared through ProgressStateCode.areEqual.
      return this.mlKitContext.equals(graphRunnerConfig.mlKitContext)
          && this.graphConfigPath.equals(graphRunnerConfig.graphConfigPath)
          && this.inputFrameStreamName.equals(graphRunnerConfig.inputFrameStreamName)
          && this.outputStreamName.equals(graphRunnerConfig.outputStreamName)
          && (this.assetRegistry == null
              ? graphRunnerConfig.assetRegistry == null
              : this.assetRegistry.equals(graphRunnerConfig.assetRegistry))
          && ProgressStateCode.areEqual(this.resultType, graphRunnerConfig.resultType);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field hash is XORed into the running value, which is then multiplied by 1000003, and
    // int overflow wraps silently. With two fields a and b this gives ((a ^ 1000003) * 1000003 ^
    // b) * 1000003.
    int hash = ((((this.mlKitContext.hashCode() ^ 1000003) * 1000003
                    ^ this.graphConfigPath.hashCode()) * 1000003
                ^ this.inputFrameStreamName.hashCode()) * 1000003
            ^ this.outputStreamName.hashCode()) * 1000003;
    // A null registry contributes 0, which matches equals treating two null registries as equal.
    hash = (hash ^ (this.assetRegistry == null ? 0 : this.assetRegistry.hashCode())) * 1000003;
    // resultType is XORed in last, with no further multiply.
    return ProgressStateCode.hashCodeOf(this.resultType) ^ hash;
  }
}
