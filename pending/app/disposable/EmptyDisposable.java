/*
 * Queue disposable that is always empty: dispose and clear do nothing, poll returns null, isEmpty
 * returns true and offer throws. INSTANCE and NEVER behave identically.
 */
package app.disposable;

import queue.QueueDisposable;

public enum EmptyDisposable implements QueueDisposable {
    INSTANCE,
    NEVER;

    @Override
    public int f() {
        return 2;
    }

    @Override
    public void dispose() {}

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public Object poll() {
        return null;
    }

    @Override
    public void clear() {}

    @Override
    public boolean offer(final Object value) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
