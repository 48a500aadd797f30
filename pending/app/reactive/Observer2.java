/*
 * Observer with subscription, error and completion callbacks but no item callback.
 */
package app.reactive;

import app.dispose.DisposableResource;

public
interface Observer2
{
    void onSubscribe(DisposableResource disposable);
    void onError(Throwable e);
    void onComplete();
}
