/*
 * Exception carrying an int error code; both constructors pass the message to
 * Preconditions.checkNotEmpty, and the one that wraps a cause always sets code 13.
 */
package app.error;

import validation.Preconditions;

public final class ErrorCodeException extends Exception {
    public final int errorCode;

    public ErrorCodeException(String str, int i) {
        super(str);
        Preconditions.checkNotEmpty(str, "Provided message must not be empty.");
        this.errorCode = i;
    }

    public ErrorCodeException(String str, Exception exc) {
        super(str, exc);
        Preconditions.checkNotEmpty(str, "Provided message must not be empty.");
        this.errorCode = 13;
    }
}
