/*
 * Unchecked exception carrying a message and, optionally, a ClassCastException as its cause.
 */
package app.descriptor;

public final class DescriptorException extends RuntimeException {
    public DescriptorException(String message) {
        super(message);
    }

    public DescriptorException(String message, ClassCastException cause) {
        super(message, cause);
    }
}
