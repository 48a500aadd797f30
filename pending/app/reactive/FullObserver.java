/*
 * Consumer of a subscription's disposable handle, of each item, and of a terminal error or
 * completion signal.
 */
package app.reactive;

import app.dispose.DisposableResource;

public interface FullObserver<T> {

    void onSubscribe(DisposableResource disposable);

    void onNext(T t);

    void onError(Throwable t);

    void onComplete();
}
