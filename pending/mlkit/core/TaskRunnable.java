/*
 * Runs one submitted callable for a BaseTask, starting the task on first use. It settles the
 * outcome with the callable's result, with the thrown exception, or as canceled through the
 * cancellation source.
 */
package mlkit.core;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskRunnable implements Runnable {
    public final Callable callable;
    public final o0.i_2 completionSource;
    public final o0.k_2 cancellationCheck;
    public final o0.a cancellationSource;
    public final BaseTask task;

    public TaskRunnable(BaseTask baseTask, o0.k_2 cancellationCheck, o0.a cancellationSource, Callable callable, o0.i_2 completionSource) {
        this.task = baseTask;
        this.cancellationCheck = cancellationCheck;
        this.cancellationSource = cancellationSource;
        this.callable = callable;
        this.completionSource = completionSource;
    }

    @Override
    public final void run() {
        Callable callable = this.callable;
        o0.i_2 completionSource = this.completionSource;
        BaseTask baseTask = this.task;
        Object initialized = baseTask.initialized;
        o0.k_2 cancellationCheck = this.cancellationCheck;
        // Cancellation is checked before start, after start, after the call and on failure, so a
        // cancel seen at any of these points wins over a result or an error.
        boolean canceled = cancellationCheck.b();
        o0.a cancellationSource = this.cancellationSource;
        if (!canceled) {
            try {
                Object result;
                try {
                    // start runs only while the task's shared flag is false, and the flag is set
                    // only after start returns, so a start that throws is tried again on the next
                    // run.
                    if (!((AtomicBoolean) initialized).get()) {
                        baseTask.start();
                        ((AtomicBoolean) initialized).set(true);
                    }
                    if (cancellationCheck.b()) {
                        cancellationSource.a();
                        return;
                    }
                    result = callable.call();
                } catch (RuntimeException e) {
                    // Runtime failures from start or the callable are wrapped in o1.a with a fixed
                    // message, while checked exceptions reach the outer catch unchanged.
                    throw new o1.a("Internal error has occurred when executing ML Kit tasks", e);
                }
                if (cancellationCheck.b()) {
                    cancellationSource.a();
                    return;
                }
                completionSource.b(result);
                return;
            } catch (Exception e2) {
                // A failure that occurs after cancellation is not reported and falls through to be
                // marked as canceled instead.
                if (!cancellationCheck.b()) {
                    completionSource.a(e2);
                    return;
                }
            }
        }
        // Reached when the token was already canceled on entry or when a failure arrived after
        // cancellation.
        cancellationSource.a();
    }
}
