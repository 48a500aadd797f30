/*
 * Forwards runnables to a delegate executor and settles the pending task when the delegate rejects
 * one by throwing a RuntimeException.
 */
package mlkit.core;

import java.util.concurrent.Executor;

public final class FallbackExecutor implements Executor {
    public final Executor delegate;
    public final o0.k_2 cancellationCheck;
    public final o0.a onCancel;
    public final o0.i_2 completionSource;

    public FallbackExecutor(Executor executor, o0.k_2 cancellationCheck, o0.a cancellationSource, o0.i_2 completionSource) {
        this.delegate = executor;
        this.cancellationCheck = cancellationCheck;
        this.onCancel = cancellationSource;
        this.completionSource = completionSource;
    }

    @Override
    public final void execute(Runnable runnable) {
        Executor executor = this.delegate;
        try {
            executor.execute(runnable);
        } catch (RuntimeException e) {
            // The task is settled as canceled if the token is already canceled; otherwise it fails
            // with the rejection exception.
            if (this.cancellationCheck.b()) {
                this.onCancel.a();
            } else {
                this.completionSource.a(e);
            }
            // The exception is still rethrown, so the caller of execute sees the rejection even
            // though the task has already been settled.
            throw e;
        }
    }
}
