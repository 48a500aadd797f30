package scheduling;

/**
 * Declares start() and isActive() only, with no stop counterpart.
 */
public interface Lifecycle {
    /**
     * Start processing the lifecycle
     */
    void start();

    /**
     * Checks if the lifecycle is currently active
     */
    boolean isActive();
}
