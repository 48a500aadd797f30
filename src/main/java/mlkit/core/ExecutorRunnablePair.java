/*
 * Immutable pairing of a runnable with the executor it is meant to run on.
 */
package mlkit.core;

import java.util.concurrent.Executor;

public final class ExecutorRunnablePair {
    public final Executor executor;
    public final Runnable runnable;

    public ExecutorRunnablePair(Executor executor, Runnable runnable) {
        this.executor = executor;
        this.runnable = runnable;
    }
}
