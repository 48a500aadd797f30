/*
 * Runs each runnable by posting it to the handler bound to the shared TaskExecutor's MLHandler
 * thread.
 */
package mlkit.core;

import java.util.concurrent.Executor;

public enum MainThreadExecutor implements Executor {
    INSTANCE;

    @Override
    public final void execute(Runnable runnable) {
        TaskExecutor.getInstance().handler.post(runnable);
    }
}
