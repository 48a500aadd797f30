package scheduling;

/**
 * Implementers supply stop() from Stoppable as well as cancel().
 */
public interface ModelUsageIndex extends Stoppable {
    /**
     * Cancels the task.
     */
    void cancel();

    /**
     * Check if this task has been cancelled.
     *
     * @return {@code true} if it has been cancelled, {@code false} otherwise
     */
    boolean isCancelled();
}
