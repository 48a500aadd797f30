/*
 * Holds one asynchronous outcome under lock. It can be completed only once, and a second
 * completion throws IllegalStateException. Once complete it flushes its ListenerSet with itself,
 * and isSuccessful is true only when it is complete with no exception.
 */
package tasks;

import listeners.ListenerSet;

public final class Task {
    public Exception exception;
    public boolean complete;
    public Object result;
    public final ListenerSet listeners = new ListenerSet(1);
    public final Object lock = new Object();

    public final boolean isSuccessful() {
        synchronized (this.lock) {
            boolean z = false;
            if (this.complete && this.exception == null) {
                z = true;
            }
            return z;
        }
    }

    public final void setException(Exception exc) {
        synchronized (this.lock) {
            if (!!this.complete) {
                throw new IllegalStateException("Task is already complete");
            }
            this.complete = true;
            this.exception = exc;
        }
        // Listeners are flushed after the lock is released, so no listener runs while this Task
        // holds its lock.
        this.listeners.flush(this);
    }

    public final void notifyCompletion() {
        synchronized (this.lock) {
            if (!this.complete) {
                return;
            }
        }
        this.listeners.flush(this);
    }
}
