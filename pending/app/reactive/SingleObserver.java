/*
 * Consumer of a single-result source: a subscription handle, then one success value or an error.
 */
package app.reactive;

import app.dispose.DisposableResource;

public interface SingleObserver<T> {

    void onSubscribe(DisposableResource disposable);

    void onError(Throwable e);

    void onSuccess(T value);
}
