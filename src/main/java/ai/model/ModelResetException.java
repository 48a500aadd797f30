package ai.model;

/**
 * Exception thrown when there is an error while resetting the AI model.
 */
public final class ModelResetException extends RuntimeException {
  public ModelResetException() {
    // Fixed message and no cause, so the original error is not chained.
    super("Something went wrong while resetting the AI model");
  }
}
