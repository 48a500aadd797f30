/*
 * Unchecked exception with a message, and optionally the ReflectiveOperationException that caused
 * it.
 */
package inject;

public final class InjectionException extends RuntimeException {
    public InjectionException(String str) {
        super(str);
    }

    public InjectionException(String str, ReflectiveOperationException reflectiveOperationException) {
        super(str, reflectiveOperationException);
    }
}
