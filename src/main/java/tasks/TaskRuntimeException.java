/*
 * Unchecked base for task errors, built from either a cause or a message. AssetPackException
 * extends it.
 */
package tasks;

public abstract class TaskRuntimeException extends RuntimeException {
    public TaskRuntimeException(Exception exc) {
        super(exc);
    }

    public TaskRuntimeException(String str) {
        super(str);
    }
}
