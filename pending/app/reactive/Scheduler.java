/*
 * Base for schedulers: subclasses supply workers, and schedule creates a fresh worker for each
 * task, wraps the task in a ScheduledRunnable tied to that worker, and returns that wrapper as its
 * handle.
 */
package app.reactive;

import java.util.concurrent.TimeUnit;

import app.checks.ObjectChecks;
import app.dispose.DisposableResource;

public abstract class Scheduler {
    public static final boolean useNanoTime;
    static {
        // Boolean.getBoolean reads a system property and yields false when the property is absent.
        useNanoTime = Boolean.getBoolean("rx2.scheduler.use-nanotime");
        // the drift tolerance property is read, but the value is not kept
        TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15L));
    }

    public abstract TaskWorker createWorker();

    /**
     * Passes NANOSECONDS as the unit and no delay value.
     */
    public DisposableResource scheduleDirect(Runnable runnable) {
        return this.schedule(runnable, TimeUnit.NANOSECONDS);
    }

    public DisposableResource schedule(Runnable run, TimeUnit unit) {
        TaskWorker w = this.createWorker();

        ObjectChecks.requireNonNull(run, "run is null");
        ScheduledRunnable sr = new ScheduledRunnable(run, w);

        w.schedule(sr, unit);

        // Disposing the returned handle disposes the worker created for this task.
        return sr;
    }

}
