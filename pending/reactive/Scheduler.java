/*
 * Base scheduler that runs each directly scheduled task on a fresh worker. The task is wrapped in
 * a ScheduledRunnable, so that worker is disposed once the task has run.
 */
package reactive;

import java.util.concurrent.TimeUnit;

public abstract class Scheduler {
    public abstract Worker createWorker();

    // Reads the scheduler system properties; the values are not kept
    static {
        TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15).longValue());
        Boolean.getBoolean("rx2.scheduler.use-nanotime");
    }

    public md.c_2 scheduleDirect(Runnable runnable) {
        return scheduleDirect(runnable, TimeUnit.NANOSECONDS);
    }

    public md.c_2 scheduleDirect(Runnable runnable, TimeUnit timeUnit) {
        Worker createWorker = createWorker();
        b0.a.p(runnable);
        ScheduledRunnable scheduledRunnable = new ScheduledRunnable(runnable, createWorker);
        createWorker.schedule(scheduledRunnable, timeUnit);
        // Disposing the returned handle disposes the one-off worker created for this task.
        return scheduledRunnable;
    }
}
