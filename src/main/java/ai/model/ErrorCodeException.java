package ai.model;

/**
 * Exception carrying an integer error code.
 */
public final class ErrorCodeException extends Exception {
  public final int errorCode;

  /**
   * ErrorCodeException
   *
   * @param errorCode An integer that specifies the error code associated with this exception.
   */
  public ErrorCodeException(int errorCode) {
    // No message is set, so getMessage() returns null and only errorCode carries detail.
    this.errorCode = errorCode;
  }
}
