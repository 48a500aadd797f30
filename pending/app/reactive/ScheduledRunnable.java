/*
 * Wraps a task together with the worker that runs it, and disposes that worker once the task ends,
 * whether it returns normally or throws. runner records the executing thread so dispose can tell a
 * call made from inside the task from one made outside.
 */
package app.reactive;

import app.dispose.DisposableResource;
import app.schedulers.ExecutorWorker;

public final class ScheduledRunnable implements DisposableResource, Runnable {

    public final Runnable action;

    public final TaskWorker worker;

    /**
     * Null whenever the task is not running.
     */
    public Thread runner;

    public ScheduledRunnable(Runnable action, TaskWorker worker) {
        this.action = action;
        this.worker = worker;
    }

    @Override
    public void run() {
        // Set before the action runs, so a dispose call made inside the action takes the in-thread
        // branch.
        this.runner = Thread.currentThread();
        try {
            action.run();
        } finally {
            // Runs before runner is cleared, so this call also takes the in-thread branch.
            dispose();
            runner = null;
        }
    }

    @Override
    public void dispose() {
        if (runner == Thread.currentThread() && worker instanceof ExecutorWorker) {
            // disposing from inside the running task only shuts the executor down once
            ExecutorWorker executorWorker = (ExecutorWorker) worker;
            if (!executorWorker.disposed) {
                executorWorker.disposed = true;
                executorWorker.executor.shutdown();
            }
        } else {
            // Calls from any other thread, or with a worker that is not an ExecutorWorker, dispose
            // the worker directly.
            worker.dispose();
        }
    }

}
