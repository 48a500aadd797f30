/*
 * Executor with two routes. The no-arg constructor sets mode 1, which posts runnables to a Handler
 * on the main looper. The ExecutorService constructor sets mode 2, which wraps each runnable in a
 * RunnableAdapter and passes it to that service.
 */
package threading;

import android.os.Handler;
import android.os.Looper;

import wrappers.RunnableAdapter;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class ExecutorAdapter implements Executor {
    // 0 and 1 post to a Handler, anything else delegates to an Executor
    public final int mode;
    public final Object target;

    public ExecutorAdapter() {
        this.mode = 1;
        this.target = new Handler(Looper.getMainLooper());
    }

    public ExecutorAdapter(ExecutorService executorService) {
        this.mode = 2;
        this.target = executorService;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((Handler) obj).post(runnable);
                return;
            case 1:
                ((Handler) obj).post(runnable);
                return;
            // Mode 2 lands here. The runnable is wrapped before it is handed over, whereas the
            // Handler modes post it unchanged.
            default:
                ((Executor) obj).execute(new RunnableAdapter(runnable, 0));
                return;
        }
    }
}
