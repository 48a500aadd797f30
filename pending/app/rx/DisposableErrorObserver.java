/*
 * Observer that keeps its subscription state in its own AtomicReference value. onSubscribe passes
 * itself and the incoming handle to pd.b_2.d, and both terminal callbacks store DISPOSED.
 */
package app.rx;

import java.util.concurrent.atomic.AtomicReference;

import log.printer.UnhandledErrorException;

import reactive.ObserverCallbacks;

public final class DisposableErrorObserver extends AtomicReference implements ObserverCallbacks, md.c_2 {
    @Override
    public final void onError(Throwable e) {
        lazySet(pd.b_2.DISPOSED);
        // Each error is wrapped in UnhandledErrorException and handed to b0.a.o, after DISPOSED
        // has been stored.
        b0.a.o(new UnhandledErrorException(e));
    }

    @Override
    public final void onSubscribe(md.c_2 d) {
        pd.b_2.d(this, d);
    }

    @Override
    public final void onComplete() {
        // Completion only stores DISPOSED; no error path runs.
        lazySet(pd.b_2.DISPOSED);
    }

    @Override
    public final void dispose() {
        pd.b_2.a(this);
    }
}
