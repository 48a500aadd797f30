/*
 * Shared runnable whose run does nothing, used where a cleanup action is required.
 */
package mlkit.core;

public final class NoOpRunnable implements Runnable {

    public static final NoOpRunnable INSTANCE;

    static {
        INSTANCE = new NoOpRunnable();
    }

    @Override
    public final void run() {
    }
}
