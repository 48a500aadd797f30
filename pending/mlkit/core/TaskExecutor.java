/*
 * Lazily creates one shared HandlerThread named MLHandler and a handler bound to its looper.
 * submit wraps a callable with a fresh completion source, posts it to that thread and returns the
 * completion source's o0.r_2.
 */
package mlkit.core;

import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Callable;

public final class TaskExecutor {
    public static TaskExecutor instance;
    public static final Object lock = new Object();
    public final e0.f_2 handler;

    public TaskExecutor(Looper looper) {
        this.handler = new e0.f_2(looper);
    }

    public static TaskExecutor getInstance() {
        TaskExecutor taskExecutor;
        // The lock ensures that only one thread and one handler are created, even when several
        // threads make their first call at the same time.
        synchronized (lock) {
            if (instance == null) {
                HandlerThread handlerThread = new HandlerThread("MLHandler", 9);
                handlerThread.start();
                // getLooper waits until the started thread has prepared its looper, so the handler
                // is not built before the looper exists.
                Looper looper = handlerThread.getLooper();
                instance = new TaskExecutor(looper);
            }
            taskExecutor = instance;
        }
        return taskExecutor;
    }

    public static o0.r_2 submit(Callable callable) {
        o0.i_2 completionSource = new o0.i_2();
        i.e_2 task = new i.e_2(21, callable, completionSource);
        // The posted work runs later on the MLHandler thread, so the returned o0.r_2 may still be
        // pending when submit returns.
        MainThreadExecutor.INSTANCE.execute(task);
        return completionSource.a;
    }
}
