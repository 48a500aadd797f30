/*
 * Wraps a one-shot cleanup action in an atomic reference. The stored object is the pending action
 * and null marks the disposed state. dispose clears the slot and runs whatever it held, choosing
 * how to call it from the kind field of the RunnableDisposable subclass.
 */
package app.disposables;

import java.util.concurrent.atomic.AtomicReference;

import actions.ThrowingRunnable;
import reactive.util.Errors;

public abstract class AbstractDisposable extends AtomicReference<Object> implements DisposableResource {

    public AbstractDisposable(Object object) {
        super(object);

    }
    public final boolean isDisposed() {
        return get() == null;
    }
    @Override
    public final void dispose() {
        if (get() == null) {
            return;
        }

        // The atomic swap hands the non-null action to only one of several racing callers, so only
        // that caller runs it.
        Object object = getAndSet(null);
        if (object != null) {
            // kind 0 holds an action that may throw, any other kind a plain Runnable
            switch (((RunnableDisposable) this).kind) {
                case 0: {
                    ThrowingRunnable action = (ThrowingRunnable) object;
                    try {
                        action.run();
                    } catch (Throwable throwable) {
                        throw Errors.wrap(throwable);
                    }
                    break;
                }
                default:
                    Runnable runnable = (Runnable) object;
                    runnable.run();
                    break;
            }
        }
    }

}
