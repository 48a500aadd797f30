/*
 * Unchecked exception that keeps a message and the Throwable it wraps as cause.
 */
package util;

public final class WrappedException extends RuntimeException {
    public WrappedException(String message, Throwable cause) {
        super(message, cause);
    }
}
