package ai.model;

/**
 * This exception is used to indicate that something went wrong during
 * the training of the AI model.
 */
public final class ModelTrainingException extends RuntimeException {
  public ModelTrainingException() {
    // Fixed message and no cause, so the original error is not chained.
    super("Something went wrong while training the AI model");
  }
}
