package scheduling;

/**
 * ScheduledTask and ModelUsageIndex both extend this and add to stop().
 */
public interface Stoppable {
    /**
     * Stops the task.
     */
    void stop();
}
