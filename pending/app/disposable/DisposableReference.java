/*
 * AtomicReference that is itself a Disposable; dispose swaps in DISPOSED and disposes whatever the
 * reference held, through DisposableHelper.dispose.
 */
package app.disposable;

import app.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

public final class DisposableReference extends AtomicReference implements Disposable {

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }
}
