package app.descriptor;

/**
 * Unchecked, so callers need not declare it; the second constructor keeps a ClassCastException as
 * the cause.
 */
public final class DescriptorException extends RuntimeException {
    public DescriptorException(String str) {
        super(str);
    }

    public DescriptorException(String str, ClassCastException classCastException) {
        super(str, classCastException);
    }
}
