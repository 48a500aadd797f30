/*
 * Wraps each runnable in an e.i_2 before passing it to the delegate factory, so every new thread
 * runs the wrapper rather than the raw runnable.
 */
package mlkit.core;

import java.util.concurrent.ThreadFactory;

public final class ThreadFactoryWrapper implements ThreadFactory {
    public final ThreadFactory delegate;

    public ThreadFactoryWrapper(ThreadFactory threadFactory) {
        this.delegate = threadFactory;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        e.i_2 wrapped = new e.i_2(runnable, 1);
        return this.delegate.newThread(wrapped);
    }
}
