/*
 * Forwards a finished Task to a single listener through a given Executor. The kind decides when:
 * always (0), only on failure (1) or only on success (2). Each constructor fixes the kind from the
 * type of listener it receives. The null check on the listener runs under lock, but the
 * CallbackRunnable is handed to the executor after the lock is released.
 */
package tasks;

import app.usage.UsageDao;
import callbacks.CallbackRunnable;
import threading.ExecutorAdapter;

import java.util.concurrent.Executor;

public final class TaskDispatcher implements TaskListener {
    public final Executor executor;
    public final Object listener;
    public final Object lock;
    // 0: always, 1: on failure, 2: on success
    public final int kind;

    public TaskDispatcher(ExecutorAdapter executorAdapter, UsageDao usageDao) {
        this.kind = 0;
        this.lock = new Object();
        this.executor = executorAdapter;
        this.listener = usageDao;
    }

    public TaskDispatcher(Executor executor, OnFailureListener onFailureListener) {
        this.kind = 1;
        this.lock = new Object();
        this.executor = executor;
        this.listener = onFailureListener;
    }

    public TaskDispatcher(Executor executor, OnSuccessListener onSuccessListener) {
        this.kind = 2;
        this.lock = new Object();
        this.executor = executor;
        this.listener = onSuccessListener;
    }

    @Override // tasks.TaskListener
    public final void dispatch(Task task) {
        // The kind and lock are read once into locals before the switch. For example, a failed
        // task reaching a kind 2 dispatcher returns without posting anything.
        int i = this.kind;
        Object obj = this.lock;
        switch (i) {
            case 0:
                synchronized (obj) {
                    // A null listener leaves nothing to call, so dispatch returns without posting.
                    // The same check is repeated under lock in each branch.
                    if (this.listener == null) {
                        return;
                    }
                }
                this.executor.execute(new CallbackRunnable(this, task, 17));
                return;
            case 1:
                if (!task.isSuccessful()) {
                    synchronized (obj) {
                        if (this.listener == null) {
                            return;
                        }
                    }
                    this.executor.execute(new CallbackRunnable(this, task, 18));
                }
                return;
            // This default branch handles kind 2, since the constructors only set 0, 1 or 2.
            default:
                if (task.isSuccessful()) {
                    synchronized (obj) {
                        if (this.listener == null) {
                            return;
                        }
                    }
                    this.executor.execute(new CallbackRunnable(this, task, 19));
                }
                return;
        }
    }
}
