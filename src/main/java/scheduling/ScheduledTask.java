package scheduling;

/**
 * Interface indicating a task that can be run.
 */
public interface ScheduledTask extends Stoppable {
    /**
     * Run the task.
     */
    void run();
}
