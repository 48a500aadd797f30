package app.mediapipe.graph;

/** Represents a frame that has passed into a Mediapipe graph but not completed execution yet. */
public final class PendingFrame {
  public final ResultListener callback;
  /**
   * Width and height size the direct result buffer when the result type is 2.
   */
  public final int width;
  public final int height;

  public PendingFrame(ResultListener callback, int width, int height) {
    this.callback = callback;
    this.width = width;
    this.height = height;
  }
}
