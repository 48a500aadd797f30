/*
 * Wraps a task run on a worker so that finishing or disposing the task disposes that worker. run
 * records the executing thread, which lets dispose tell whether it is being called from inside the
 * task.
 */
package reactive;

public final class ScheduledRunnable implements md.c_2, Runnable {
    public Thread thread;
    public final Runnable runnable;
    public final Worker worker;

    public ScheduledRunnable(Runnable runnable2, Worker worker2) {
        this.runnable = runnable2;
        this.worker = worker2;
    }

    @Override
    public void run() {
        this.thread = Thread.currentThread();
        try {
            this.runnable.run();
        } finally {
            // Disposal runs even when the task throws. The thread is cleared afterwards, so later
            // dispose calls take the worker.dispose path.
            dispose();
            this.thread = null;
        }
    }

    @Override
    public void dispose() {
        // From another thread, or for other worker types, the worker's own dispose is used.
        if (this.thread != Thread.currentThread() || !(this.worker instanceof zd.o_2)) {
            this.worker.dispose();
            return;
        }
        // Disposed from its own thread: shut the worker's executor down directly
        zd.o_2 executorWorker = (zd.o_2) this.worker;
        // The flag makes repeated self-disposal shut the executor down only once.
        if (!executorWorker.f) {
            executorWorker.f = true;
            executorWorker.e.shutdown();
        }
    }
}
